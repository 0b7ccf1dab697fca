/**
 * Describes one relay board position: a presence flag and its base address.
 */
class BoardSetupType
{
	int Installed; // 1 if a board is available at that position
	int BaseAddr;
}
