// Stand-in for PrintfFormat, the C-printf formatting class the code was written against:
// formats one number as C's printf does for "%W.Pf" (the only conversion the program uses).

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintfFormat {

  private static final Pattern FORMAT = Pattern.compile("([^%]*)%(\\d*)(?:\\.(\\d+))?f([^%]*)");

  private final String prefix;
  private final String suffix;
  private final int width;
  private final int precision;

  public PrintfFormat(String format) {
    Matcher m = FORMAT.matcher(format);
    if (!m.matches()) throw new IllegalArgumentException("unsupported format: " + format);
    prefix = m.group(1);
    width = m.group(2).length() > 0 ? Integer.parseInt(m.group(2)) : 0;
    precision = m.group(3) != null ? Integer.parseInt(m.group(3)) : 6;
    suffix = m.group(4);
  }

  public String sprintf(double x) {
    String num;
    if (Double.isNaN(x)) {
      num = "nan";
    } else if (Double.isInfinite(x)) {
      num = x > 0 ? "inf" : "-inf";
    } else {
      // C rounds the exact binary value, ties to even (0.125 -> "0.12"); String.format alone
      // would round its shortest decimal form half up ("0.13"), so round first.
      BigDecimal v = new BigDecimal(x).setScale(precision, RoundingMode.HALF_EVEN);
      num = v.toPlainString();
      // C keeps the minus of a negative value that rounds to zero: -0.001 -> "-0.00"
      if (v.signum() == 0 && Math.copySign(1.0, x) < 0) num = "-" + num;
    }
    StringBuilder sb = new StringBuilder(prefix);
    for (int i = num.length(); i < width; i++) sb.append(' ');
    return sb.append(num).append(suffix).toString();
  }
}
