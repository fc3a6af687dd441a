package ypy.ant.com;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** As on a device, a sound loads from an asset's file descriptor and gets its id. */
@Implements(SoundPool.class)
public class ShadowGameSoundPool extends ShadowSoundPool {

	@Implementation
	protected int load(AssetFileDescriptor afd, int priority) {
		// The descriptor's text is used as the path for ShadowSoundPool's load by path, so each
		// asset load gets an id.
		return load(afd.toString(), priority);
	}
}
