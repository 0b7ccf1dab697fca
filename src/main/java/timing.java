/*
 * Measures intervals in hundredths of a second and busy-waits; the keyboard and cursor routines do
 * nothing or return a blank. ResetClock stores the clock's hour, minute, second and hundredth into
 * one of nine slots, and ElapsedTime or ElapsedTimeLong later subtract that slot from a fresh
 * reading. Wait uses slot 7 itself, overwriting any start time a caller kept there.
 */
import java.util.Calendar;

//General-purpose timing & keyboard routines
class timing
{
   static char KeyRead, ScanCode;
   static int KeyReadWord, PressedKey=0, BreakArmed=0, ShiftArmed=0;
   static int CtrlArmed, CtrlQESC=0;
   static char Key;
   static boolean OutPortOpen=false;

   /**
    * Index k across these four arrays forms one timer slot, valid for k from 0 to 8.
    */
   static int Hour[] = new int[9];
   static int Min [] = new int[9];
   static int Sec [] = new int[9];
   static int Sec100[] = new int[9];

   static String Real2Str(double r, int m, int n)
   {
   return Double.toString(r);
   }

   static String Int2Str(int i, int n)
   {
   return Integer.toString(i);
   }

   static String StrippedString(String InString)
   {
   String OutString = InString;
   OutString = OutString.trim();
   return OutString;
   }

   static void ResetClock(int k1)
      {
      int ahour;
      Calendar calendar = Calendar.getInstance();
      ahour = calendar.get(Calendar.HOUR_OF_DAY);
      Hour[k1] = calendar.get(Calendar.HOUR_OF_DAY);
      Min [k1] = calendar.get(Calendar.MINUTE);
      Sec [k1] = calendar.get(Calendar.SECOND);
      // Milliseconds divided by 10 give hundredths, e.g. 537 ms becomes 53.
      Sec100[k1] = calendar.get(Calendar.MILLISECOND)/10;
      }

   static int ElapsedTime(int k2) { // returns difference between current time and time when ResetClock(k2 [0..8]) was called.
                        // Difference is returned in 1/100ths of seconds.
      int ahour, amin, asec, a100th, Addition;
      Calendar calendar = Calendar.getInstance();
      ahour = calendar.get(Calendar.HOUR_OF_DAY);
      amin = calendar.get(Calendar.MINUTE);
      asec = calendar.get(Calendar.SECOND);
      a100th = calendar.get(Calendar.MILLISECOND)/10;
      // A changed minute adds 60 seconds so a negative seconds difference wraps, e.g. reset at
      // 10:00:59.50 and read at 10:01:00.20 gives 6000 + 100*(0-59) + (20-50) = 70.
      if (amin!=Min[k2])  //overtook full minute
      Addition = 60*100; else Addition=0;
      return (Addition + 100*(asec - Sec[k2]) + a100th - Sec100[k2]);
      }

   static long ElapsedTimeLong(int k2) { // Returns difference between current time and time when ResetClock(k2 [0..8]) was called, in 1/100ths of seconds.
      int ahour, amin, asec, a100th;
      long Addition, LResult;
      Calendar calendar = Calendar.getInstance();
      ahour = calendar.get(Calendar.HOUR_OF_DAY);
      amin = calendar.get(Calendar.MINUTE);
      asec = calendar.get(Calendar.SECOND);
      a100th = calendar.get(Calendar.MILLISECOND)/10;
      if (ahour!=Hour[k2])  //overtook full hour
      Addition = 60*60*100; else Addition=0;

      // A changed hour adds 3600 seconds so the minute difference wraps, e.g. 10:59 to 11:01 gives
      // 360000 + 6000*(1-59) = 12000 before seconds.
      LResult = Addition + 60*100*(amin - Min[k2]) + 100*(asec - Sec[k2]) + a100th - Sec100[k2];
      return LResult;
      }


   /**
    * The loop ends once ElapsedTime(7) exceeds k3.
    */
   static void Wait(int k3)  //busy-waits until more than k3 1/100ths of seconds have elapsed
      {
      ResetClock(7);
      while (ElapsedTime(7) <= k3)
        {
        }
      }

   static void Int09(int sc, int Shiftkey, int CTRLkey, int ALTkey, int BREAK, int ESCkey, int ScanCode, int Piet, int Koos, int Gerrit, int Joop, int Jan)
      {
      }

   static void CustomExit()
      {
      }

   static char CheckKey()
      {
      return(' ');
      }
   static char KeyRead()
      {
      return(' ');
      }

   static int KeyReadWord()
      {
      return(32);
      }

   static void NormalKeyb()
      {
      }
   static void ReducedKeyb()
      {
      }
   static void HiddenCursor()
        {
        }
   static void NormalCursor()
      {
      }

}
