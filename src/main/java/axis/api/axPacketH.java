/*
 * Byte layout of the 8-byte packet header: two mark bytes at 0, a 4-byte length at 2, type at 6
 * and flag at 7.
 */
package axis.api;

public final class axPacketH {
	public final static int fmF					= 0;
	public final static int SizefmF				= 2;
	public final static int datL				= SizefmF;
	public final static int SizedatL			= 4;
	public final static int type				= datL+SizedatL;
	public final static int Sizetype			= 1;
	public final static int flag				= type+Sizetype;
	public final static int Sizeflag			= 1;
	public final static int SizePacketH			= 8;
};
