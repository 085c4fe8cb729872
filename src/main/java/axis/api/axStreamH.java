/*
 * Byte offsets and widths of the 24-byte stream header that AxisStream reads and writes, with each
 * offset computed from the previous one. AuxH holds the 10-byte auxiliary layout.
 */
package axis.api;

public final class axStreamH {
	public final static int msgK				= 0;			// MessageKind;
	public final static int SizemsgK			= 1;
	public final static int stat				= msgK+SizemsgK;		// StateFlag;
	public final static int Sizestat			= 1;
	public final static int auxs				= stat+Sizestat;		// AuxStreamKind;
	public final static int Sizeauxs			= 1;
	public final static int winK				= auxs+Sizeauxs;		// WindowKind;
	public final static int SizewinK			= 1;
	public final static int unit				= winK+SizewinK;		// UnitNumber;
	public final static int Sizeunit			= 1;
	public final static int trxK				= unit+Sizeunit;		// TransactionKind;
	public final static int SizetrxK			= 1;
	public final static int trxS				= trxK+SizetrxK;		// TransactionSequence;
	public final static int SizetrxS			= 1;
	/**
	 * svcN spans bytes 7 to 10, and trxC spans bytes 11 to 18.
	 */
	public final static int svcN				= trxS+SizetrxS;		// ServiceNumber;
	public final static int SizesvcN			= 4;
	public final static int trxC				= svcN+SizesvcN;		// TerminalEventCode(Event,Page,Cursor,Line,...);
	public final static int SizetrxC			= 8;
	/**
	 * datL holds five ASCII digits at bytes 19 to 23, so SizeStreamH is 24.
	 */
	public final static int datL				= trxC+SizetrxC;		// DataLength;
	public final static int SizedatL			= 5;
	public final static int SizeStreamH			= datL+SizedatL;

///////////////////////////////////////////////////////
	public final class AuxH {
	public final static int cursor				= 0;
	public final static int Sizecursor			= 8;
	public final static int type				= cursor+Sizecursor;
	public final static int Sizetype			= 1;
	/**
	 * The auxiliary datL is one byte at offset 9, giving a SizeAuxH of 10.
	 */
	public final static int datL				= type+Sizetype;
	public final static int SizedatL			= 1;
	public final static int SizeAuxH			= datL+SizedatL;
	};
};
