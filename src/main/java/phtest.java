/**
 * Console check: prints teststatic.a, reads and changes BZ6003INC.Enable1309, and prints what
 * BZ6003INC.CheckMonID returns for three identity strings and what CheckMuxID returns for one.
 */
public class phtest {

	int b=teststatic.a; 

    public static void main(String[] args) {

		int a2=teststatic.a; 

        int b= a2;
        int c=BZ6003INC.Enable1309;

        System.out.println("b:"+b);
        System.out.println("d:"+c);

		BZ6003INC.Enable1309=2;

        int c2=BZ6003INC.Enable1309;

        System.out.println("d:"+c2);

      int e= BZ6003INC.CheckMonID("BK,1313,VP9287");
	  System.out.println("e:"+e);

      e= BZ6003INC.CheckMonID("BK,3427,VP9289");
	  System.out.println("e:"+e);

      e= BZ6003INC.CheckMonID("BK,1311,VP9275");
	  System.out.println("e:"+e);

      int f= BZ6003INC.CheckMuxID("B&K,1309,0,VP9145");
	  System.out.println("f:"+f);


      System.out.println("PresentationName:Calibration, Set-up and Monitoring Program  BZ6009 ver. 1.01");
}


}
