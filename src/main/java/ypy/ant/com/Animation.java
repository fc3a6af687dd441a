/*
 * Loads CartoonEdit animation data from a binary stream whose first field must equal version, then
 * draws its frames onto a Canvas and answers hit-box queries. Each loader fills the same arrays:
 * pdat with seven shorts per tile, fdat with four-short tile placements per frame, and mdat, ddat
 * and boxdat per motion frame. Each then turns tileIndex into a lookup from tile id to load
 * position, while oTileIndex keeps the ids as read. Tile bitmaps are either decoded from palette
 * data in the same stream or loaded from a package by those ids, and formatTileInfo then rewrites
 * sizes and some reference points from the real bitmaps. Drawing needs loading first, and change
 * and recover rewrite fdat in place using the pairs that loadChange reads into cdat.
 */
package ypy.ant.com;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Animation {
	/**
	 * Header string each loader compares with the stream's first readUTF value; any other value
	 * makes the loaders return null, and makes loadChange return without touching cdat.
	 */
	public static final String version="CartoonEditV1.0.0";
	public Bitmap[] tile;
	/**
	 * Seven shorts per tile in load order: slot 0 an unsigned byte from the stream, slots 1–4
	 * XYWH, and slots 5–6 the reference point that drawing places at anchor plus offset.
	 */
	public short[] pdat;
	/**
	 * Tile ids in load order, as read; loadTileInPKG builds file names from them.
	 */
	public short[] oTileIndex;
	/**
	 * After loading, maps a tile id to its load position, so a tile's pdat offset is
	 * tileIndex[id]*EXTEND_PER_TILE and the same position indexes the bitmap array.
	 */
	public short[] tileIndex;
	/**
	 * Per frame, groups of four shorts: flip/rotate code (unsigned byte), tile id, x offset and y
	 * offset from the draw anchor.
	 */
	public short[][] fdat;
	/**
	 * Indexed by motion, frame within motion and box type, then four shorts per box: x, y, width
	 * and height relative to the origin.
	 */
	public short[][][][] boxdat;
	/**
	 * One short per frame of each motion; motions are indexed first, then their frames.
	 */
	public short[][] mdat;
	/**
	 * One unsigned byte per motion frame, read right after the matching mdat short.
	 */
	public short[][] ddat;
	/**
	 * Per change set, (from tile id, to tile id) pairs that change and recover use.
	 */
	public short[][] cdat;
	public static int[] tempBox=new int[4];
	public boolean haveTile;
	public int tileLength;
	public int frameLength;
	public int motionLength;
	public int sourceImgSum;//有几张源图片
	/**
	 * Reference-point mode: 0 and 5 read the point from the stream, 1 leaves it 0, and 2, 3 and 4
	 * derive it from the tile's right and/or bottom edge.
	 */
	public byte refer;
	
	/**
	 * Shorts per tile, frame placement, box and change pair; the indexing code multiplies by
	 * these, so each one fixes part of the stream layout.
	 */
	public static final byte EXTEND_PER_TILE=7;
	public static final byte EXTEND_PER_FRAME=4;
	public static final byte EXTEND_PER_BOX=4;
	public static final byte EXTEND_PER_MOTION=2;
	public static final byte EXTEND_PER_CHANGE=2;
	
	static long startTime=-1,timeTaken=-1;

	/**
	 * Opens the resource through String's class lookup and parses it with loadAnimation; returns
	 * null on IOException or when the header does not match.
	 */
	public static final Animation loadAnimationNew(String filename){
		Animation animation=null;
		DataInputStream dis=null;
		try {
			dis=new DataInputStream("".getClass().getResourceAsStream(filename));
			animation=loadAnimation(dis);			
			dis.close();dis=null;								
			System.gc();
		} catch (IOException e) {
			e.printStackTrace();
			animation=null;
		}
		return animation;
	}
	/**
	 * Parses a layout with no header: the tile count comes first, refer is fixed to 1 and tile ids
	 * are always read as shorts, so only case 1 of the switch runs and reference points stay 0
	 * until formatTileInfo runs.
	 */
	private static final Animation newLoadAnimation(DataInputStream dis)throws IOException
	{
		Animation animation=new Animation();				
		animation.tileLength = dis.readShort();
		animation.refer = 1;			
		int pdatIndex=0;
		animation.tileIndex = new short[animation.tileLength];
		animation.pdat = new short[animation.tileLength*EXTEND_PER_TILE];
		boolean store=true;
		for (int tileI = 0; tileI < animation.tileLength; tileI++) 
        {  
			if(store){
				animation.tileIndex[tileI] = dis.readShort();
			}else{
				animation.tileIndex[tileI]=(short) (dis.readByte()&0xff);
			}	
			animation.pdat[pdatIndex++] = dis.readShort();
			animation.pdat[pdatIndex++] = dis.readShort();
			animation.pdat[pdatIndex++] = dis.readShort();
			animation.pdat[pdatIndex++] = dis.readShort();
			animation.pdat[pdatIndex++] = dis.readShort();	
			int tempPdatIndex=0;
			switch (animation.refer)
			{
				case 0:
				case 5:			
					animation.pdat[pdatIndex++] = dis.readShort();
					animation.pdat[pdatIndex++] = dis.readShort();
					break;
				case 1:			
					pdatIndex+=2;		
					break;
				case 2:
					pdatIndex+=1;
					tempPdatIndex=pdatIndex-2;
					animation.pdat[pdatIndex++] = (short) (animation.pdat[tempPdatIndex]-1);
					break;
				case 3:			
					pdatIndex+=1;
					tempPdatIndex=pdatIndex-2;
					animation.pdat[pdatIndex++] = (short) (animation.pdat[tempPdatIndex]-1);
					tempPdatIndex=pdatIndex-2;
					animation.pdat[pdatIndex] = (short) (animation.pdat[tempPdatIndex]-1);
					break;
				case 4:
					pdatIndex+=2;		
					tempPdatIndex=pdatIndex-2;
					animation.pdat[pdatIndex] = (short) (animation.pdat[tempPdatIndex]-1);
					break;
				default:
					break;
			}
        }
		animation.frameLength = dis.readShort();
		animation.fdat=new short [animation.frameLength][]; 
		int tempTileLength;
		int tempCountTile;
		for (int frameI = 0; frameI < animation.frameLength; frameI++) {
			tempTileLength=dis.readShort()*EXTEND_PER_FRAME;
			tempCountTile=0;
			animation.fdat[frameI] = new short[tempTileLength];
			while (tempCountTile < tempTileLength) 
            {
				animation.fdat[frameI][tempCountTile++] = (short) (dis.readByte()&0xff);
				animation.fdat[frameI][tempCountTile++] = dis.readShort();
				animation.fdat[frameI][tempCountTile++] = dis.readShort();
				animation.fdat[frameI][tempCountTile++] = dis.readShort();				
				animation.fdat[frameI][tempCountTile++] = dis.readShort();	
				animation.fdat[frameI][tempCountTile++] = dis.readShort();
				animation.fdat[frameI][tempCountTile++] = dis.readShort();
            } 
		}
		short motionLength = dis.readShort();
		animation.mdat=new short [motionLength][];
		animation.ddat=new short [motionLength][];
		animation.boxdat=new short [motionLength][][][];
		int tempBoxLength;
		int tempCountBox;
		short frameLengthInMotion;
		short boxIndexLength;
		for (int i = 0; i < motionLength; i++) 
		{
			frameLengthInMotion = dis.readShort();
			animation.mdat[i]=new short [frameLengthInMotion];
			animation.ddat[i]=new short [frameLengthInMotion];
			animation.boxdat[i]=new short[frameLengthInMotion][][];
			for (int j = 0; j < frameLengthInMotion; j++) 
			{
				animation.mdat[i][j] = dis.readShort();
				animation.ddat[i][j] = (short) (dis.readByte()&0xff);
				boxIndexLength = dis.readShort();
				animation.boxdat[i][j] = new short[boxIndexLength][];
				for (int k = 0; k < boxIndexLength; k++) 
				{
					tempBoxLength = dis.readShort() * EXTEND_PER_BOX;
					tempCountBox = 0;
					animation.boxdat[i][j][k] = new short[tempBoxLength];
	                while (tempCountBox < tempBoxLength) 
	                {
	                	animation.boxdat[i][j][k][tempCountBox++]= dis.readShort();
	                	animation.boxdat[i][j][k][tempCountBox++]= dis.readShort();
	                	animation.boxdat[i][j][k][tempCountBox++]= dis.readShort();
	                	animation.boxdat[i][j][k][tempCountBox++]= dis.readShort();
	                }
				}				
			}
		}
		// Keeps the ids as read before tileIndex becomes the id-to-position lookup.
		animation.oTileIndex=animation.tileIndex;
		animation.tileIndex=formatTileIndex(animation.tileIndex);
		return animation;
	}
	/**
	 * Parses tiles, then frames, then motions in that fixed order, since each section's count is
	 * read just before its records; returns null without reading further if the header differs.
	 */
	private static final Animation loadAnimation(DataInputStream dis)throws IOException
	{
		Animation animation=new Animation();
		String header=dis.readUTF();
		if(header.equals(version)){
			animation.sourceImgSum=dis.readByte()&0xff;
		}else{
			return null;
		}
		
		// Tile count read as unsigned, so values above 32767 stay positive.
		int tilelength = dis.readShort()&0xffff;
		animation.refer = dis.readByte();
		animation.tileLength = tilelength;			
		int pdatIndex=0;
		animation.tileIndex = new short[tilelength];
		animation.pdat = new short[tilelength*EXTEND_PER_TILE];
		// True means tile ids are stored as shorts; false means unsigned bytes (0–255).
		boolean store=dis.readBoolean();
		for (int tileI = 0; tileI < tilelength; tileI++) 
        {  
			if(store){
				animation.tileIndex[tileI] = dis.readShort();
			}else{
				animation.tileIndex[tileI]=(short) (dis.readByte()&0xff);
			}
			animation.pdat[pdatIndex++] = (short)(dis.readByte()&0xff);
			animation.pdat[pdatIndex++] = dis.readShort();
			animation.pdat[pdatIndex++] = dis.readShort();
			animation.pdat[pdatIndex++] = dis.readShort();
			animation.pdat[pdatIndex++] = dis.readShort();	
			int tempPdatIndex=0;
			// Fills reference slots 5–6. For refer 2 the index two before slot 5 holds w, so refx
			// = w-1; refer 3 also sets refy = h-1; refer 4 sets only refy = h-1. E.g. w=32 and
			// h=16 with refer 3 give (31, 15).
			switch (animation.refer)
			{
				case 0:
				case 5:			
					animation.pdat[pdatIndex++] = dis.readShort();
					animation.pdat[pdatIndex++] = dis.readShort();
					break;
				// The point stays at the array's default 0.
				case 1:			
					pdatIndex+=2;		
					break;
				case 2:
					tempPdatIndex=pdatIndex-2;
					animation.pdat[pdatIndex++] = (short) (animation.pdat[tempPdatIndex]-1);
					pdatIndex+=1;
					break;
				case 3:			
					tempPdatIndex=pdatIndex-2;
					animation.pdat[pdatIndex++] = (short) (animation.pdat[tempPdatIndex]-1);
					tempPdatIndex=pdatIndex-2;
					animation.pdat[pdatIndex++] = (short) (animation.pdat[tempPdatIndex]-1);
					break;
				case 4:
					pdatIndex+=1;		
					tempPdatIndex=pdatIndex-2;
					animation.pdat[pdatIndex++] = (short) (animation.pdat[tempPdatIndex]-1);
					break;
				default:
					break;
			}
        }
		short frameLength = dis.readShort();
		animation.frameLength = frameLength;
		animation.fdat=new short [frameLength][]; 
		int tempTileLength;
		int tempCountTile;
		for (int frameI = 0; frameI < frameLength; frameI++) {
			// The stored placement count is multiplied by four because each placement is read as
			// one byte and three shorts.
			tempTileLength=dis.readShort()*EXTEND_PER_FRAME;
			tempCountTile=0;
			animation.fdat[frameI] = new short[tempTileLength];
			while (tempCountTile < tempTileLength) 
            {
				animation.fdat[frameI][tempCountTile++] = (short) (dis.readByte()&0xff);
				animation.fdat[frameI][tempCountTile++] = dis.readShort();
				animation.fdat[frameI][tempCountTile++] = dis.readShort();
				animation.fdat[frameI][tempCountTile++] = dis.readShort();				
            } 
		}
		// For each motion: a frame count, then for each frame one short into mdat, one unsigned
		// byte into ddat and a list of box types, each with its own box count.
		short motionLength = dis.readShort();
		animation.mdat=new short [motionLength][];
		animation.ddat=new short [motionLength][];
		animation.boxdat=new short [motionLength][][][];
		int tempBoxLength;
		int tempCountBox;
		short frameLengthInMotion;
		short boxIndexLength;
		for (int i = 0; i < motionLength; i++) 
		{
			frameLengthInMotion = dis.readShort();
			animation.mdat[i]=new short [frameLengthInMotion];
			animation.ddat[i]=new short [frameLengthInMotion];
			animation.boxdat[i]=new short[frameLengthInMotion][][];
			for (int j = 0; j < frameLengthInMotion; j++) 
			{
				animation.mdat[i][j] = dis.readShort();
				animation.ddat[i][j] = (short) (dis.readByte()&0xff);
				boxIndexLength = dis.readShort();
				animation.boxdat[i][j] = new short[boxIndexLength][];
				for (int k = 0; k < boxIndexLength; k++) 
				{
					tempBoxLength = dis.readShort() * EXTEND_PER_BOX;
					tempCountBox = 0;
					animation.boxdat[i][j][k] = new short[tempBoxLength];
	                while (tempCountBox < tempBoxLength) 
	                {
	                	animation.boxdat[i][j][k][tempCountBox++]= dis.readShort();
	                	animation.boxdat[i][j][k][tempCountBox++]= dis.readShort();
	                	animation.boxdat[i][j][k][tempCountBox++]= dis.readShort();
	                	animation.boxdat[i][j][k][tempCountBox++]= dis.readShort();
	                }
				}				
			}
		}
		animation.oTileIndex=animation.tileIndex;
		animation.tileIndex=formatTileIndex(animation.tileIndex);
		return animation;
	}
	/**
	 * Parses the same layout as the stream loader but from assets, with the tile loop split by id
	 * width. For refer 2, 3 and 4 it copies w and h themselves, not w-1 and h-1, into the
	 * reference slots. Returns null on a header mismatch or any exception.
	 */
	public static Animation loadAnimation(Context context, String fileName) {
		Animation animation = new Animation();
		try {
			InputStream is = context.getAssets().open(fileName);
			DataInputStream dis = new DataInputStream(is);
			String header = dis.readUTF();
			if (header.equals(version)) {
				animation.sourceImgSum = dis.readByte() & 0xff;
			} else {
				return null;
			}
			short tilelength = (short) (dis.readShort() & 0xffff);
			animation.refer = dis.readByte();
			animation.tileLength = tilelength;
			animation.tileIndex = new short[tilelength];
			animation.pdat = new short[tilelength * EXTEND_PER_TILE];
			int pdatIndex = 0;
			// The boolean picks short tile ids or unsigned byte ids; otherwise both branches read
			// the same per-tile record.
			if (dis.readBoolean()) {
				for (int i = 0; i < tilelength; i++) {
					// 读入TileInfo
					animation.tileIndex[i] = dis.readShort();
					animation.pdat[pdatIndex] = (short) (dis.readByte() & 0xff);
					// 读入XYWH
					animation.pdat[pdatIndex + 1] = dis.readShort();
					animation.pdat[pdatIndex + 2] = dis.readShort();
					animation.pdat[pdatIndex + 3] = dis.readShort();
					animation.pdat[pdatIndex + 4] = dis.readShort();
					// 读入RxRy
					switch (animation.refer) {
					case 0:
					case 5:
						animation.pdat[pdatIndex + 5] = dis.readShort();
						animation.pdat[pdatIndex + 6] = dis.readShort();
						break;
					case 2:
						animation.pdat[pdatIndex + 5] = animation.pdat[pdatIndex + 3];
						break;
					case 3:
						animation.pdat[pdatIndex + 5] = animation.pdat[pdatIndex + 3];
						animation.pdat[pdatIndex + 6] = animation.pdat[pdatIndex + 4];
						break;
					case 4:
						animation.pdat[pdatIndex + 6] = animation.pdat[pdatIndex + 4];
						break;
					default:
						break;
					}
					// Advances a whole record because the writes above use fixed offsets from
					// pdatIndex.
					pdatIndex += EXTEND_PER_TILE;
				}
			} else {
				for (int i = 0; i < tilelength; i++) {
					// 读入TileInfo
					animation.tileIndex[i] = (short) (dis.readByte() & 0xff);
					animation.pdat[pdatIndex] = (short) (dis.readByte() & 0xff);
					// 读入XYWH
					animation.pdat[pdatIndex + 1] = dis.readShort();
					animation.pdat[pdatIndex + 2] = dis.readShort();
					animation.pdat[pdatIndex + 3] = dis.readShort();
					animation.pdat[pdatIndex + 4] = dis.readShort();
					// 读入RxRy
					switch (animation.refer) {
					case 0:
					case 5:
						animation.pdat[pdatIndex + 5] = dis.readShort();
						animation.pdat[pdatIndex + 6] = dis.readShort();
						break;
					case 2:
						animation.pdat[pdatIndex + 5] = animation.pdat[pdatIndex + 3];
						break;
					case 3:
						animation.pdat[pdatIndex + 5] = animation.pdat[pdatIndex + 3];
						animation.pdat[pdatIndex + 6] = animation.pdat[pdatIndex + 4];
						break;
					case 4:
						animation.pdat[pdatIndex + 6] = animation.pdat[pdatIndex + 4];
						break;
					default:
						break;
					}
					pdatIndex += EXTEND_PER_TILE;
				}
			}
			short frameLength = dis.readShort();
			animation.frameLength = frameLength;
			animation.fdat = new short[frameLength][];
			int tempTileLength;
			int tempCountTile;
			for (int frameI = 0; frameI < frameLength; frameI++) {
				tempTileLength = dis.readShort() * EXTEND_PER_FRAME;
				tempCountTile = 0;
				animation.fdat[frameI] = new short[tempTileLength];
				while (tempCountTile < tempTileLength) {
					animation.fdat[frameI][tempCountTile++] = (short) (dis
							.readByte() & 0xff);
					animation.fdat[frameI][tempCountTile++] = dis.readShort();
					animation.fdat[frameI][tempCountTile++] = dis.readShort();
					animation.fdat[frameI][tempCountTile++] = dis.readShort();
				}
			}
			short motionLength = dis.readShort();
			animation.mdat = new short[motionLength][];
			animation.ddat = new short[motionLength][];
			animation.boxdat = new short[motionLength][][][];
			int tempBoxLength;
			int tempCountBox;
			short frameLengthInMotion;
			short boxIndexLength;
			for (int i = 0; i < motionLength; i++) {
				frameLengthInMotion = dis.readShort();
				animation.mdat[i] = new short[frameLengthInMotion];
				animation.ddat[i] = new short[frameLengthInMotion];
				animation.boxdat[i] = new short[frameLengthInMotion][][];
				for (int j = 0; j < frameLengthInMotion; j++) {
					animation.mdat[i][j] = dis.readShort();
					animation.ddat[i][j] = (short) (dis.readByte() & 0xff);
					boxIndexLength = dis.readShort();
					animation.boxdat[i][j] = new short[boxIndexLength][];
					for (int k = 0; k < boxIndexLength; k++) {
						tempBoxLength = dis.readShort() * EXTEND_PER_BOX;
						tempCountBox = 0;
						animation.boxdat[i][j][k] = new short[tempBoxLength];
						while (tempCountBox < tempBoxLength) {
							animation.boxdat[i][j][k][tempCountBox++] = dis
									.readShort();
							animation.boxdat[i][j][k][tempCountBox++] = dis
									.readShort();
							animation.boxdat[i][j][k][tempCountBox++] = dis
									.readShort();
							animation.boxdat[i][j][k][tempCountBox++] = dis
									.readShort();
						}
					}
				}
			}
			dis.close();
			dis = null;
			// Runs after every tile is read, because formatTileIndex needs the largest id to size
			// its lookup.
			animation.oTileIndex = animation.tileIndex;
			animation.tileIndex = formatTileIndex(animation.tileIndex);
			System.gc();
			return animation;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Reads change sets from a resource into cdat, replacing earlier ones. Nothing changes if the
	 * header differs. Exceptions are only printed, so a failed read can leave cdat partly filled.
	 */
	public static void loadChange(Animation animation,String fileName){
		DataInputStream dis=null;
		try{
			
			dis = new DataInputStream(fileName.getClass().getResourceAsStream(fileName));
			String header=dis.readUTF();
			if(header.equals(version)){
				
			}else{
				return;
			}
			// Set count as an unsigned byte, so at most 255 sets.
			short changeLength=(short)(dis.readByte()&0xff);
			animation.cdat=new short[changeLength][];
			int dataLength;
			for(int i=0;i<changeLength;i++){		
				// The stored byte counts pairs and is doubled into shorts: a byte of 3 gives 6
				// shorts, three (from, to) pairs.
				dataLength=(dis.readByte()&0xff)<<1;
				animation.cdat[i]=new short[dataLength];
				for(int j=0;j<dataLength;j++){
					animation.cdat[i][j]=dis.readShort();
				}
			}
			dis.close();dis=null;
			System.gc();
		}catch(Exception e){
			e.printStackTrace();
				
		}
		
		
		
	}
	/**
	 * Nulls the parsed arrays that drawing and box queries read, so calling those afterward fails;
	 * oTileIndex, ddat, cdat and tile are left for clear to release.
	 */
	public static void freeAnimation(Animation animation) {		
		animation.pdat=null;		
		animation.tileIndex=null;
		animation.fdat=null;
		animation.boxdat=null;
		animation.mdat=null;
		System.gc();
	}
	/**
	 * 画cartoonedit图片
	 * @param drawTool
	 * @param sourceImage
	 * @param animation
	 * @param frameIndex
	 * @param x
	 * @param y
	 * @param digree
	 * @param bili
	 * @param flipX
	 * @param flipY
	 */
	public static void drawCartoonEditFrame(DrawToole drawTool,Bitmap sourceImage[], Animation animation, int frameIndex,
            float x, float y,double digree,float bili, boolean flipX, boolean flipY) {		
    	// The rotation pivots on the on-screen anchor (x, y), and the scale below is applied
    	// inside that rotation.
    	drawTool.matrix.reset();
		drawTool.matrix.setRotate((float)digree,x, y);
		drawTool.canvas.setMatrix(drawTool.matrix);		
		drawTool.canvas.scale(bili, bili);
		// The anchor is divided by bili so the scale maps it back: bili 2 with x 100 draws at 50,
		// which lands at 100 on screen.
		drawCartoonEditFrame(drawTool,sourceImage,animation,frameIndex,x/bili,y/bili,flipX,flipY);
		drawTool.canvas.scale(1/bili,  1/bili);
    	
        // A zero rotation gives an identity matrix, so later draws on this canvas are not rotated.
        drawTool.matrix.reset();
		drawTool.matrix.setRotate(0,x, y);
		drawTool.canvas.setMatrix(drawTool.matrix);
	}
	/**
	 * Draws each tile placement of frame frameIndex with its reference point at anchor plus
	 * offset; the flip flags mirror both the flip/rotate code and the offsets. frameIndex -1 draws
	 * nothing.
	 */
	public static void drawCartoonEditFrame(DrawToole drawTool,
			Bitmap sourceImage[], Animation animation, int frameIndex, float x,
			float y, boolean flipX, boolean flipY) {
	   if (frameIndex == -1){
		   	return;
	   }
	   short[]frameData = animation.fdat[frameIndex];
	   int transform=0;
	   for (int i = 0; i < frameData.length; i += EXTEND_PER_FRAME) {
		  int role = frameData[i];
	      int panelIndex = frameData[i + 1];
	      // Converts the stored tile id into its load position, which indexes both pdat and
	      // sourceImage.
	      panelIndex = animation.tileIndex[panelIndex];
	      int pdatIndex=panelIndex*EXTEND_PER_TILE;
	      int w = animation.pdat[pdatIndex+3];
	      int h = animation.pdat[pdatIndex+4];
	      int refx = animation.pdat[pdatIndex+5];
	      int refy = animation.pdat[pdatIndex+6];
	      
	      // flipX toggles bit 0 and flipY bit 1 of the code by XOR, so code 1 with flipX becomes
	      // 0.
	      if(flipX){
	    	  role=role^0x01;
	      }
	      if(flipY){
	    	  role=role^0x02;
	      }	      
	      // 按翻转/旋转类型调整参考点，transform为Util.drawImage的变换编号
	      switch(role)
	      {
	      // Mirrored codes move the reference point to the far edge: code 1 with w=20 and refx=5
	      // gives refx 14. Codes above 7 keep the transform of the previous placement, since
	      // transform is declared outside the loop.
	      case 0:
	           transform = 0;
	          break;
	      case 1:
	         refx = w - refx - 1;
	              transform = 2;
	          break;
	      case 2:
	         refy = h - refy - 1;
	              transform = 1;
	          break;
	      case 3:
	         refx = w - refx - 1;
	         refy = h - refy - 1;
	        transform = 3;
	          break;
	  // Quarter-turn codes 4–7 swap refx and refy and measure from the far edge where the turn
	  // flips an axis: code 4 with h=10 and refy=2 gives refx 7, and refy takes the old refx.
	  case 4:
	              transform = 5;
	              int tmp = refx;
	              refx = h - refy - 1;
	              refy = tmp;
	          break;
	  case 5:
	              transform = 4;
	              tmp = refx;
	              refx = refy;
	              refy = tmp;
	          break;
	  case 6: 
	              transform = 7;
	              tmp = refx;
	              refx = h - refy - 1;
	              refy = w - tmp - 1;
	          break;
	  case 7:
	              transform = 6;
	              tmp = refx;
	              refx = refy;
	              refy = w - tmp - 1;
	          break;
	      default:
	          break;
	      }
	      float displayx;
	      // With flipX the offset is subtracted, mirroring the placement about the anchor.
	      if (flipX){
	    	  displayx=x-frameData[i + 2]-refx;
	      }else{
	      	  displayx=x+frameData[i + 2]-refx;
	      }
	      float displayy;
	      if (flipY){
	    	  displayy=y-frameData[i + 3]-refy;
	      }else{
	      	  displayy=y+frameData[i + 3]-refy;
	      }
	      // Alpha is reset to full before every tile, so earlier paint changes don't fade it.
	      drawTool.mPaint.setAlpha(255);
	      Util.drawImage(drawTool, sourceImage[panelIndex], displayx, displayy, 0, transform);	     
	    }
	    
	    
	}
	/**
	 * Number of boxes of one type in a motion frame: the array length divided by four, so 8 shorts
	 * give 2. A type beyond the frame's list gives 0.
	 */
	public static int getBoxNum(Animation animation,int motionIndex,int frameIndex,int type){
		int num=0;
		if(type<animation.boxdat[motionIndex][frameIndex].length){
			num=animation.boxdat[motionIndex][frameIndex][type].length>>2;
		}
		return num;
	}
	/**
	 * Writes box index of the given type into box as x, y, width and height relative to origin
	 * (ox, oy); index must be below getBoxNum or the read throws. With flipX, x becomes -x-w+ox,
	 * so x=10, w=6, ox=100 gives 84. Only x and y are scaled, and width and height are copied as
	 * stored.
	 */
	public static void getBox(Animation animation,int motionIndex,int frameIndex,int type,int index,float ox,float oy,boolean flipX, boolean flipY,float[]box,float bili){
		if(type<animation.boxdat[motionIndex][frameIndex].length){
			int i=index<<2;
			short boxData[]=animation.boxdat[motionIndex][frameIndex][type];
			if(boxData==null){
				return;
			}
			if(boxData.length==0){
				return;
			}
			// Scales this box's x and y by bili, leaving the loaded data as it is.
			float x=boxData[i]*bili;
			float y=boxData[i+1]*bili;	
			
			if(flipX){
				if(flipY){
					box[0]=-x-boxData[i+2]+ox;
					box[1]=-y-boxData[i+3]+oy;
					box[2]=boxData[i+2];
					box[3]=boxData[i+3];
				}else{
					box[0]=-x-boxData[i+2]+ox;
					box[1]=y+oy;
					box[2]=boxData[i+2];
					box[3]=boxData[i+3];
				}
			}else{
				if(flipY){
					box[0]=x+ox;
					box[1]=-y-boxData[i+3]+oy;
					box[2]=boxData[i+2];
					box[3]=boxData[i+3];
				}else{
					box[0]=x+ox;
					box[1]=y+oy;
					box[2]=boxData[i+2];
					box[3]=boxData[i+3];
				}
			}
		}
	}
	/**
	 * Applies change set index to every placement in fdat: each tile id equal to a pair's first
	 * value becomes its second.
	 */
	public static void change(Animation animation,int index){
		short [][]frames=animation.fdat;
		short []pairs=animation.cdat[index];	
		for(int i=animation.frameLength-1;i>=0;i--){
			// Starting at length-3 and stepping by four visits slot 1 of each four-short
			// placement, which holds the tile id.
			for(int j=frames[i].length-3;j>=0;j-=EXTEND_PER_FRAME){
				// Pairs are tried from last to first, and earlier pairs can match an id that was
				// just replaced. So {3,7, 7,9} turns 3 into 7, while {7,9, 3,7} turns 3 into 9.
				for(int k=pairs.length-2;k>=0;k-=EXTEND_PER_CHANGE){
					if(pairs[k]==frames[i][j]){
						frames[i][j]=pairs[k+1];										
					}
				}
			}
		}		
	}
	/**
	 * Undoes a change set by matching the second value of each pair and writing back the first; k
	 * walks the odd slots, so pairs[k-1] is the matching from id.
	 */
	public static void recover(Animation animation,int index){
		short [][]frames=animation.fdat;
		short []pairs=animation.cdat[index];	
		for(int i=animation.frameLength-1;i>=0;i--){
			for(int j=frames[i].length-3;j>=0;j-=EXTEND_PER_FRAME){
				for(int k=pairs.length-1;k>=0;k-=EXTEND_PER_CHANGE){
					if(pairs[k]==frames[i][j]){
						frames[i][j]=pairs[k-1];										
					}
				}
			}
		}	
	}
	/**
	 * Recovering first brings back the ids the old set replaced before the new set is applied.
	 */
	public static void change(Animation animation,int recoverIndex,int changeIndex){
		recover(animation, recoverIndex);
		change(animation, changeIndex);
	}
	/**
	 * Builds the inverse of the id list: an array sized largest id + 1 where entry[id] holds that
	 * id's load position. Ids {5, 2, 9} give length 10 with [5]=0, [2]=1 and [9]=2, and every
	 * other entry 0. A repeated id keeps its last position, an empty list yields one entry, and a
	 * negative id throws.
	 */
	private static short[] formatTileIndex(short[] titleIndex)
	{
		int formatTitleLength=0;
		for(int i=titleIndex.length-1;i>=0;i--)
		{
			if (titleIndex[i]>formatTitleLength)
			{
				formatTitleLength=titleIndex[i];
			}
		}
		short[] formatTitleIndex=new short[formatTitleLength+1];
		for (short i=0; i<titleIndex.length; i++)
		{
			formatTitleIndex[titleIndex[i]] = i;
		}
		return formatTitleIndex;
	}	
	//设置tile的宽和高，画的时候用到
	public static void setTile(Animation animation,Bitmap [] tile1,Bitmap []tile2){
		// Only slots 3 and 4 change, and reference points keep their loaded values, unlike in
		// formatTileInfo; tile1 must not be longer than the pdat records.
		for(int i=0;i<tile1.length;i++){			
			int pdatIndex=i*EXTEND_PER_TILE;
			animation.pdat[pdatIndex+3]=(short)tile1[i].getWidth();
			animation.pdat[pdatIndex+4]=(short)tile1[i].getHeight();	
		}
		animation.haveTile=true;
	}
	/**
	 * Reads the animation data and then its tiles from one raw resource: an int tile count, then
	 * each palette-encoded image in load order, so the images line up with tileIndex positions.
	 */
	public static final Animation loadAni(Context context,int id) {
		InputStream is =context.getResources().openRawResource(id);
		DataInputStream dis = new DataInputStream(is);
		try {
			Animation anim = loadAnimation(dis);
			anim.tile = new Bitmap[dis.readInt()];
			for (int i = 0; i < anim.tile.length; i++) 
				anim.tile[i] = createImage(dis);	
			// Replaces the stored sizes and derived reference points with the decoded bitmaps'
			// sizes.
			formatTileInfo(anim,anim.tile);
			anim.haveTile=true;
			dis.close();
			return anim;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * Reads name + ".ct" from assets, then loads tiles with the file prefix f from the package
	 * path "/" + name + ".pkg".
	 */
	public static final Animation load(Context context,String name) 
	{
		Animation animation=myLoadAnimation(context,name+".ct");
		animation.tile=loadTileInPKG(context,animation,"/"+name+".pkg",("f"));
		formatTileInfo(animation,animation.tile);
		animation.haveTile=true;
		return animation;		
       
	}
	/**
	 * Same as load, but the caller gives the tile file prefix as nm.
	 */
	public static final Animation load(Context context,String name,String nm) 
	{
		Animation animation=myLoadAnimation(context,name+".ct");
		animation.tile=loadTileInPKG(context,animation,"/"+name+".pkg",nm);
		formatTileInfo(animation,animation.tile);
		animation.haveTile=true;
		return animation;	
       
	}
	/**
	 * 从assets中读取ct文件
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static final Animation myLoadAnimation(Context context,String fileName) {
		// Returns null when the header does not match or reading fails; failures are printed.
		Animation animation=null;
		try {
			InputStream is =context.getAssets().open(fileName);
			DataInputStream dis = new DataInputStream(is);
			animation=loadAnimation(dis);
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("加载ct时有错误");
			animation=null;
		}
		return animation;
	}
	/**
	 * 按照外部文件读取
	 * @param context
	 * @param animation
	 * @param pkgName
	 * @param tileName
	 * @return
	 */
	public static final Bitmap[] loadTileInPKG(Context context,Animation animation,String pkgName,String tileName)
	{
		// Names are prefix-id.png built from oTileIndex in load order, e.g. prefix f with id 12
		// gives f-12.png, so the returned array is indexed by load position.
		String tileNames[]=new String[animation.tileLength];
		for(int i=0;i<animation.tileLength;i++){
			tileNames[i]=tileName+"-"+animation.oTileIndex[i]+".png";			
		}
		Bitmap []tiles=Util.loadImage_file(context,pkgName,tileNames);
		formatTileInfo(animation,tiles);
		animation.haveTile=true;
		return tiles;
	}

	
	/**
	 * Decodes one image: width, height, an encoding byte, a palette of int colors, then packed
	 * palette indices that fill the pixels in order. An unknown encoding returns null.
	 */
	private static final Bitmap createImage(DataInputStream dis) throws IOException 
	{
		int imageWidth = dis.readInt();
		int imageHeight = dis.readInt();
		byte compatibility = dis.readByte();
		int pixelCount=imageWidth*imageHeight;
		int palCount=dis.readInt();
		int palette[]=new int[palCount];
		for(int i=0;i<palCount;i++){
			palette[i]=dis.readInt();
		}
		int[] pixel=new int[pixelCount];
		int dataCount=0,data=0;
		switch(compatibility)
		{
			case 0://4位调色板索引，一个字节两个像素
			{
				while(dataCount<pixelCount){
					data=dis.readByte()&0xff;
					pixel[dataCount++]=palette[(data>>4)&0xf];
					// With an odd pixel count the last byte's low nibble is not used.
					if(dataCount>=pixelCount)
						break;
					pixel[dataCount++]=palette[data&0xf];
				}
				break;
			}
			case 1://6位调色板索引，三个字节四个像素
			{
				// part cycles 0–3, and a new three-byte group is read every fourth pixel. Its 24
				// bits are split high first with shifts 18, 12, 6 and 0.
				int part=0;
				while(dataCount<pixelCount){
					if(part==0){
						data=((dis.readByte()&0xff)<<16)|((dis.readByte()&0xff)<<8)|(dis.readByte()&0xff);
					}
					pixel[dataCount++]=palette[(data>>(18-part*6))&0x3f];
					part=(part+1)&3;
				}
				break;
			}
			case 2://8位调色板索引
			{
				while(dataCount<pixelCount){
					data=dis.readByte()&0xff;
					pixel[dataCount++]=palette[data];
				}
				break;
			}
			case 3://12位调色板索引，三个字节两个像素
			{
				// Each three bytes hold two 12-bit indices, high half first.
				while(dataCount<pixelCount){
					data=((dis.readByte()&0xff)<<16)|((dis.readByte()&0xff)<<8)|(dis.readByte()&0xff);
					pixel[dataCount++]=palette[(data>>12)&0xfff];
					if(dataCount>=pixelCount)
						break;
					pixel[dataCount++]=palette[data&0xfff];
				}
				break;
			}
			case 4://16位调色板索引
			{
				while(dataCount<pixelCount){
					data=dis.readShort()&0xffff;
					pixel[dataCount++]=palette[data];
				}
				break;
			}
			default:
				return null;
		}
		// The colors are stored as RGB_565, so palette alpha is not kept.
		return Bitmap.createBitmap(pixel, imageWidth, imageHeight, Bitmap.Config.RGB_565);
	}
	/**
	 * Overwrites each tile's w and h in pdat with its bitmap's size. For refer 2, 3 and 4 it also
	 * sets the reference point to (w-1, 0), (w-1, h-1) or (0, h-1); other modes keep the loaded
	 * point. tiles must hold at least tileLength bitmaps in load order.
	 */
	public static final void formatTileInfo(Animation animation,Bitmap[] tiles)
	{
		int pdatIndex=0;		
		for (int tileI=0; tileI < animation.tileLength; tileI++)
		{
			// Skips slot 0 and x, y so the next writes land on slots 3 and 4; every branch below
			// then advances by two, for seven shorts per tile.
			pdatIndex+=3;
			animation.pdat[pdatIndex++] = (short)tiles[tileI].getWidth();	
			animation.pdat[pdatIndex++] = (short)tiles[tileI].getHeight();
			switch (animation.refer)
			{
			case 0:
				pdatIndex+=2;
				break;
			case 1:
				pdatIndex+=2;
				break;
			case 2:
				animation.pdat[pdatIndex++] = (short)(tiles[tileI].getWidth()-1);	
				animation.pdat[pdatIndex++] = 0;
				break;
			case 3:
				animation.pdat[pdatIndex++] = (short)(tiles[tileI].getWidth()-1);	
				animation.pdat[pdatIndex++] = (short)(tiles[tileI].getHeight()-1);
				break;
			case 4:	
				animation.pdat[pdatIndex++] = 0;
				animation.pdat[pdatIndex++] = (short)(tiles[tileI].getHeight()-1);
				break;
			case 5:			
				pdatIndex+=2;
				break;
			default:
				pdatIndex+=2;
				break;
			}
		}
	}
	/**
	 * Nulls every array and bitmap reference, including nested rows, so the instance holds nothing
	 * afterward; the bitmaps are dereferenced but not recycled here.
	 */
	public void clear(){
		if(tile!=null){
			for(int i=0;i<tile.length;i++){
				tile[i]=null;
			}
		}
		tile=null;
		pdat=null;
		oTileIndex=null;
		tileIndex=null;
		if(fdat!=null){
			for(int i=0;i<fdat.length;i++){
				fdat[i]=null;
			}
		}
		fdat=null;
		if(boxdat!=null){
			for(int i=0;i<boxdat.length;i++){
				for(int j=0;j<boxdat[i].length;j++){
					for(int k=0;k<boxdat[i][j].length;k++){
						boxdat[i][j][k]=null;
					}
					boxdat[i][j]=null;
				}
				boxdat[i]=null;
			}
		}
		boxdat=null;
		if(mdat!=null){
			for(int i=0;i<mdat.length;i++){
				mdat[i]=null;
			}
		}
		mdat=null;
		if(ddat!=null){
			for(int i=0;i<ddat.length;i++){
				ddat[i]=null;
			}
		}
		ddat=null;
		if(cdat!=null){
			for(int i=0;i<cdat.length;i++){
				cdat[i]=null;
			}
		}
		cdat=null;
	}
}
