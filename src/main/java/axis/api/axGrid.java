/*
 * Fixed byte offsets and widths for two grid records. The first block describes a 110-byte layout
 * and the second a 103-byte layout, and in each one every field starts where the previous one
 * ends.
 */
package axis.api;

public final class axGrid {	
	public final static int ivrow = 0;
	public final static int sizeivrow	= 2;
	public final static int inrow = 2;
	public final static int sizeinrow	= 4;
	public final static int ivflg = 6;
	public final static int sizeivflg	= 1;
	public final static int igdir = 7;
	public final static int sizeigdir	= 1;
	public final static int isdir = 8;
	public final static int sizeisdir	= 1;
	public final static int iscol = 9;
	public final static int sizeiscol	= 16;
	public final static int iikey = 25;
	public final static int sizeiikey	= 1;
	public final static int ipage = 26;
	public final static int sizeipage	= 4;
	/**
	 * isave closes the first record: 30 + 80 = 110, which is sizeigrid.
	 */
	public final static int isave = 30;
	public final static int sizeisave	= 80;
	public final static int sizeigrid = 110;	

	public final static int oaflg = 0;
	public final static int sizeoaflg	= 1;
	public final static int osdir = 1;
	public final static int sizeosdir	= 1;
	public final static int oscol = 2;
	public final static int sizeoscol	= 16;
	public final static int oxpos = 18;
	public final static int sizeoxpos	= 1;
	public final static int opage = 19;
	public final static int sizeopage	= 4;
	/**
	 * osave starts at 23 and is 80 wide, giving the 103 total of sizeogrid.
	 */
	public final static int osave = 23;
	public final static int sizeosave	= 80;
	public final static int sizeogrid = 103;
}
