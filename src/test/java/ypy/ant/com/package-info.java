/** The game draws into bitmaps that shots save, so the graphics are real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package ypy.ant.com;

import org.robolectric.annotation.GraphicsMode;
