class CHRELAYS
{

/**
 * Both boards count as absent until SetChannelRelayAddr registers them.
 */
static void InitChannelRelays()
{
	Splice.BoardSetup1Installed = 0;
	Splice.BoardSetup2Installed = 0;
}

/**
 * Only board numbers 1 and 2 are recorded; any other number is ignored. Calling again for the same
 * board replaces its base address.
 */
static void SetChannelRelayAddr (int boardNo, int baseAddr)
{
	if (boardNo == 1)
	{
		Splice.BoardSetup1Installed = 1;
		Splice.BoardSetup1BaseAddr = baseAddr;
	}
	if (boardNo == 2)
	{
		Splice.BoardSetup2Installed = 1;
		Splice.BoardSetup2BaseAddr = baseAddr;
	}
}

/**
 * Channel 0 means no channel is selected. Channels 1 to 36 fall through in groups of 8, so 1-8,
 * 9-16, 17-24 and 25-32 each share one branch, and 33-36 share the last. Values outside 0 to 36
 * match no case and change nothing.
 */
static void UpdateChannelRelays(int channelNo)
{
	switch (channelNo)
	{
	// Update both relays for no channel selected
	case(0):
	// Each branch acts only on boards marked installed, so an unregistered board is never
	// addressed.
	if (Splice.BoardSetup1Installed == 1)
	{
	}
	if (Splice.BoardSetup2Installed == 1)
	{
	}
	break;
	// Update both relays for channel no 1
	case(1):
	// Update both relays for channel no 2
	case(2):
	// Update both relays for channel no 3
	case(3):
	// Update both relays for channel no 4
	case(4):
	// Update both relays for channel no 5
	case(5):
	// Update both relays for channel no 6
	case(6):
	// Update both relays for channel no 7
	case(7):
	// Update both relays for channel no 8
	case(8):
	if (Splice.BoardSetup1Installed == 1)
	{
	}
	if (Splice.BoardSetup2Installed == 1)
	{
	}
	break;
	// Update both relays for channel no 9
	case(9):
	// Update both relays for channel no 10
	case(10):
	// Update both relays for channel no 11
	case(11):
	// Update both relays for channel no 12
	case(12):
	// Update both relays for channel no 13
	case(13):
	// Update both relays for channel no 14
	case(14):
	// Update both relays for channel no 15
	case(15):
	// Update both relays for channel no 16
	case(16):
	if (Splice.BoardSetup1Installed == 1)
	{
	}

	if (Splice.BoardSetup2Installed == 1)
	{
	}
	break;
	// Update both relays for channel no 17
	case(17):
	// Update both relays for channel no 18
	case(18):
	// Update both relays for channel no 19
	case(19):
	// Update both relays for channel no 20
	case(20):
	// Update both relays for channel no 21
	case(21):
	// Update both relays for channel no 22
	case(22):
	// Update both relays for channel no 23
	case(23):
	// Update both relays for channel no 24
	case(24):
	if (Splice.BoardSetup1Installed == 1)
	{
	}
	if (Splice.BoardSetup2Installed == 1)
	{
	}
	break;
	// Update both relays for channel no 25
	case(25):
	// Update both relays for channel no 26
	case(26):
	// Update both relays for channel no 27
	case(27):
	// Update both relays for channel no 28
	case(28):
	// Update both relays for channel no 29
	case(29):
	// Update both relays for channel no 30
	case(30):
	// Update both relays for channel no 31
	case(31):
	// Update both relays for channel no 32
	case(32):
	if (Splice.BoardSetup1Installed == 1)
	{
	}
	if (Splice.BoardSetup2Installed == 1)
	{
	}
	break;
	// Update both relays for channel no 33
	case(33):
	// Update both relays for channel no 34
	case(34):
	// Update both relays for channel no 35
	case(35):
	// Update both relays for channel no 36
	case(36):
	if (Splice.BoardSetup1Installed == 1)
	{
	}
	if (Splice.BoardSetup2Installed == 1)
	{
	}
	break;
	}
}
}
