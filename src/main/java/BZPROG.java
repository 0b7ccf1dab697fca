/**
 * Entry point that constructs a bz6009 from the arguments; secondaryMain does nothing.
 */
public class BZPROG
{
public static void main(String[] args)
{
	new bz6009(args);
}

static public void secondaryMain(String[] args)
{
}
}
