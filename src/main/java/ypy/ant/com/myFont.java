/*
 * Measures text with an Android Paint and word-wraps a string into rows no wider than a pixel
 * limit.
 */
package ypy.ant.com;

import android.graphics.Paint;

public class myFont {

    public static int getStringWidth(Paint paint, String str) {
        return (int) ((paint.measureText(str)));

    }

    public static String[] getMyChinsesStr(String str, int pWidth, int FONT_SIZE) {
    	String[] rows = null;
        // The limit is FONT_SIZE * pWidth. Example: 20 and 10 give 200 pixels, so characters 20
        // pixels wide fit 10 per row.
        int width = FONT_SIZE * pWidth;
        int RowID = 0;
        try { 
        // Sized by a guess of the row count. Any exception, including one from an overflowing
        // array or a null string, is caught, and the rows stored so far are returned.
        rows = new String[str.length() / pWidth + 50];

        char singleChar = ' ';
        String oneLine = "";
        int strLenInPix = 0;
        for (int i = 0; i < str.length();) {
            singleChar = str.charAt(i);

           
        Paint fon = new Paint();
        fon.setTextSize(FONT_SIZE);
        int thisStrLen = (int) fon.measureText(singleChar+"");
           
          

      
            // A newline always closes the current row, storing an empty row if nothing is pending.
            if (singleChar == '\n') {
                if (strLenInPix == 0) {

                    i++;
                    rows[RowID] = "";
                    RowID++;
                    oneLine = "";

                } else {

                    i++;
                    strLenInPix = 0;
                    rows[RowID] = oneLine;
                    RowID++;
                    oneLine = "";
                }
            } else {
                if (strLenInPix + thisStrLen <= width) {
                    oneLine += singleChar;
                    strLenInPix += thisStrLen;
                    i++;
                } else {

                    // i is not advanced, so the same character is measured again at the start of
                    // the new row.
                    strLenInPix = 0;
                    rows[RowID] = oneLine;
                    RowID++;
                    oneLine = "";
                }
            }
        }
        if (!oneLine.equals("")) {
            rows[RowID] = oneLine;
            RowID++;
        }
     } catch (Exception e) {
       e.printStackTrace();
	}
     String[] TransText = new String[RowID];
        for (int i = 0; i < RowID; i++) {
            TransText[i] = rows[i];
        }
        return TransText;
    }
   
}
