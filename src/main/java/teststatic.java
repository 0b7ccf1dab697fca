/**
 * Holds one static integer, 20, read by phtest.
 */
class teststatic {

	static int a=20;
}
