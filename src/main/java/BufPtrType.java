/**
 * Bare holder of four int fields with no methods.
 */
class BufPtrType
{
  int Empty;
  int Full;
  int InPtr;
  int OutPtr;
}
