/*
 * Paints a live strip chart of gas readings: a dotted 10×10 grid on the left of the panel, value
 * rulers in the right strip, and up to three traces (CO2 blue, O2 red, VOC green). Each trace is
 * read backwards from the ring buffers in DBUF, with the newest sample at the right edge and one
 * pixel per sample. paintComponent stores the Graphics in screen2D first, and every draw helper
 * paints through that field, so the helpers only work during a paint. Afterwards it refreshes the
 * numeric readout when the buffer pointer has moved, and updates the labels on bz6009.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

public class curve extends JPanel {
	static final float divideGridAndRulers = (float) 0.118;	// fraction of panel width reserved for the rulers
	/**
	 * Spacing between ruler columns as a fraction of the width: 0.918 and 0.954 in paintComponent
	 * equal 1 - divideGridAndRulers plus one and two of this spacing.
	 */
	static final float rulersDistance = (float) 0.036;
	/**
	 * Pointer value at the last readout update; static, so every curve instance shares it, and it
	 * only moves when values are written.
	 */
	static int lastBufPtrInPtr = 0;
	/**
	 * Graphics of the paint in progress, replaced at the start of each paintComponent call.
	 */
	private Graphics2D screen2D;

	/**
	 * Draws nine horizontal and nine vertical dotted lines that split the area into a 10×10 grid.
	 * Positions start at 0, so origin only matters through the spans end minus origin. For an
	 * 800×400 span, dx=80, dy=40, xsd=8 and ysd=4.
	 */
	private void drawGrid(Point origin, Point end) {
		screen2D.setColor(Color.darkGray);
		screen2D.setBackground(Color.white);
		this.setBackground( Color.white );
		BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
		screen2D.setStroke(stroke);

		float dx,dy;
		float xx,xsd,ysd;

		dy = (end.y - origin.y) / 10.0F;
		dx = (end.x - origin.x) / 10.0F;
		xsd = (end.x - origin.x) / 100.0F;
		ysd = (end.y - origin.y) / 100.0F;

		// Each horizontal line is one path: a half dash at the left edge, then 19 dashes xsd long
		// centred on every half division, then a half dash ending at end.x. With dx=80 the dashes
		// are centred on 40, 80, ..., 760.
		for (int i=1; i<10;  i++) {
			GeneralPath rectangle = new GeneralPath();
			rectangle.moveTo(0, dy * i);
			rectangle.lineTo(xsd / 2, dy * i);
			for (int ii=1; ii<20;  ii++) {
				xx = dx / 2 * ii;
				rectangle.moveTo(xx - xsd / 2, dy * i);
				rectangle.lineTo(xx - xsd / 2 + xsd, dy * i);
			}
			rectangle.moveTo(end.x - xsd / 2, dy * i);
			rectangle.lineTo(end.x - xsd / 2 + xsd / 2, dy * i);
			// closePath joins back only to the last moveTo point, which lies on the final dash, so
			// it adds no visible stroke.
			rectangle.closePath();
			screen2D.draw(rectangle);
		}
		// The same pattern is turned vertical: dashes along x = dx·i, spaced dy/2 apart and ysd
		// long.
		for (int i=1; i<10;  i++) {
			GeneralPath rectangle = new GeneralPath();
			rectangle.moveTo(dx * i, 0);
			rectangle.lineTo(dx * i, ysd / 2);
			for (int ii=1; ii<20;  ii++) {
				xx = dy / 2 * ii;
				rectangle.moveTo(dx * i, xx - ysd / 2);
				rectangle.lineTo(dx * i, xx - ysd / 2 + ysd);
			}
			rectangle.moveTo(dx * i, end.y - ysd / 2);
			rectangle.lineTo(dx * i, end.y - ysd / 2 + ysd / 2);
			rectangle.closePath();
			screen2D.draw(rectangle);
			}

		return;
	} /* DrawGrid() */
	/**
	 * Draws a vertical ruler at origin.x that spans length pixels, with ten divisions labelled
	 * from `to` at the top down to `from` at the bottom. The callers pass origin.y = 0, so dy is
	 * length/10, and the tick length is length/100.
	 */
	private void drawScale(Color color, Point origin, int length, float from, float to, int precision) {
		float dy;
		String sd;

		// Value step per division. For from=0 and to=5 it is 0.5, which gives the labels 5.00,
		// 4.50, ..., 0.50 and 0.00 at precision 2.
		float fromTo = (to - from)/10;

		screen2D.setColor(color);
		BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
		screen2D.setStroke(stroke);
		dy = (length - origin.y) / 10.0F;
		float xsd = (length - origin.y) / 100.0F;

		GeneralPath linie = new GeneralPath();
		linie.moveTo(origin.x, origin.y);
		linie.lineTo(origin.x, origin.y + length);
		if (precision == 3) sd = (new PrintfFormat("%5.3f")).sprintf(to);
		else if (precision == 2) sd = (new PrintfFormat("%5.2f")).sprintf(to);
		else sd = (new PrintfFormat("%4.1f")).sprintf(to);
		// Any decimal comma becomes a point, and values below 10 get a leading space so the labels
		// line up.
		sd = sd.replace( ',', '.' );
		if (to < 10) sd = " " + sd;
		// The top label is pushed down by most of a font height so it stays inside the panel.
		// Middle labels are centred on their tick by adding half the font size, and the bottom
		// label is lifted slightly above the lower edge.
		screen2D.drawString(sd,(int)(origin.x+xsd) + (screen2D.getFont().getSize())/8, origin.y+screen2D.getFont().getSize() - screen2D.getFont().getSize()/8);
		for (int i=1; i<10;  i++) {
			linie.moveTo(origin.x, origin.y + dy * i);
			linie.lineTo(origin.x+xsd, origin.y + dy * i);
			if (precision == 3) sd = (new PrintfFormat("%5.3f")).sprintf(to - i * fromTo);
			else if (precision == 2) sd = (new PrintfFormat("%5.2f")).sprintf(to - i * fromTo);
			else sd = (new PrintfFormat("%4.1f")).sprintf(to - i * fromTo);
			sd = sd.replace( ',', '.' );
			if (to - i * fromTo < 10) sd = " " + sd;
			screen2D.drawString(sd,(int)(origin.x+xsd) + (screen2D.getFont().getSize())/8, (int)(origin.y+dy*i) + (screen2D.getFont().getSize())/2 - screen2D.getFont().getSize() /8);
			}
		if (precision == 3) sd = (new PrintfFormat("%5.3f")).sprintf(from);
		else if (precision == 2) sd = (new PrintfFormat("%5.2f")).sprintf( from );
		else sd = (new PrintfFormat("%4.1f")).sprintf( from );
		sd = sd.replace( ',', '.' );
		if (from < 10) sd = " " + sd;
		screen2D.drawString(sd,(int)(origin.x+xsd) + (screen2D.getFont().getSize())/8, (int)(origin.y+dy*10) - screen2D.getFont().getSize() /8);
		linie.closePath();
		screen2D.draw(linie);
			}
	/**
	 * Plots CO2. The starting x is one less than the smaller of the sample count and the plot
	 * width. Each older sample moves one pixel left until either the columns or the samples run
	 * out. A buffer that is empty and has never wrapped gives x = -1, so nothing is drawn.
	 */
	private void drawCO2Graph(int localBufPtrInPtr, int BufPtrWasFull, int bufNo, Point origin, Point end) {
	 	screen2D.setColor(Color.blue);
		BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
		screen2D.setStroke(stroke);

		int localItemNo;
		int first = 1;
		float localGraphPtrInPtr = 0, dx0 = 0, dy0 = 0, dy1;

		float FrPerDev = (end.x - origin.x);
		float FrPerWidth = (end.y - origin.y);
		// A wrapped buffer counts all 1500 slots; otherwise only the first localBufPtrInPtr
		// entries are valid.
		if (BufPtrWasFull == 1) localItemNo = 1500; else localItemNo = localBufPtrInPtr;
		if (FrPerDev > localItemNo) localGraphPtrInPtr = localItemNo - 1;
		else localGraphPtrInPtr = FrPerDev - 1;
 		int idx = localBufPtrInPtr - 1;

		while ((localGraphPtrInPtr >= 0) & (idx >= 0)) {
 			// Linear map that puts SUPPARM.FSCO2 at y=0 and SUPPARM.BSCO2 at the bottom. With
 			// height 400, FSCO2 5, BSCO2 0 and a raw 4915.2 (2.0 after dividing by 2457.6), y =
 			// 400·3/5 = 240. The result is then clamped to 0..height-1.
 			dy1 = FrPerWidth * ( (float)SUPPARM.FSCO2 - (float)(DBUF.CO2Buf[bufNo][idx] / 2457.6)) / ( (float)SUPPARM.FSCO2 - (float)SUPPARM.BSCO2);
 			if (dy1 < 0) dy1 = 0; if (dy1 >= FrPerWidth) dy1 = FrPerWidth - 1;
 			// The first point is drawn as a dot, and each later point is joined to the previous
 			// one. Every stroke is repeated one pixel higher, which makes the trace two pixels
 			// thick.
 			if (first == 1) {
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				first = 0;
 				}
			else {
 				screen2D.drawLine((int)dx0, (int)dy0, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)dx0, (int)dy0 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				}
 			dx0 = localGraphPtrInPtr; dy0 = dy1;
 			localGraphPtrInPtr--; idx--;
			}
		// continue with the wrapped-around part of a full ring buffer
		idx = 1500 - 1;
		// After slot 0, a wrapped buffer goes on from slot 1499 down to, but not including, slot
		// localBufPtrInPtr, as long as columns remain.
		while ((idx > localBufPtrInPtr) & (localGraphPtrInPtr >= 0) & (BufPtrWasFull == 1)) {
 			dy1 = FrPerWidth * ( (float)SUPPARM.FSCO2 - (float)(DBUF.CO2Buf[bufNo][idx] / 2457.6)) / ( (float)SUPPARM.FSCO2 - (float)SUPPARM.BSCO2);
 			if (dy1 < 0) dy1 = 0; if (dy1 >= FrPerWidth) dy1 = FrPerWidth - 1;
 			if (first == 1) {
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				first = 0;
 				}
			else {
 				screen2D.drawLine((int)dx0, (int)dy0, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)dx0, (int)dy0 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				}
 			dx0 = localGraphPtrInPtr; dy0 = dy1;
 			localGraphPtrInPtr--; idx--;
 			}
		return;
		}
	/**
	 * Uses the same traversal as drawCO2Graph for O2, with raw values divided by 245.76 and scaled
	 * between SUPPARM.BSO2 and SUPPARM.FSO2.
	 */
	private void drawO2Graph(int localBufPtrInPtr, int BufPtrWasFull, int bufNo, Point origin, Point end) {
 		screen2D.setColor(Color.red);
 		BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
		screen2D.setStroke(stroke);

		int localItemNo;
		int first = 1;
		float localGraphPtrInPtr = 0, dx0 = 0, dy0 = 0, dy1;

		float FrPerDev = (end.x - origin.x);
		float FrPerWidth = (end.y - origin.y);
		if (BufPtrWasFull == 1) localItemNo = 1500; else localItemNo = localBufPtrInPtr;
		if (FrPerDev > localItemNo) localGraphPtrInPtr = localItemNo - 1;
		else localGraphPtrInPtr = FrPerDev - 1;
 		int idx = localBufPtrInPtr - 1;

		while ((localGraphPtrInPtr >= 0) & (idx >= 0)) {
 			dy1 = FrPerWidth *((float)SUPPARM.FSO2 - (float)(DBUF.O2Buf[bufNo][idx] / 245.76)) / ( (float)SUPPARM.FSO2 - (float)SUPPARM.BSO2);
			if (dy1 < 0) dy1 = 0;
			if (dy1 >= FrPerWidth) dy1 = FrPerWidth - 1;
 			
			if (first == 1) {
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				first = 0;
 				}
			else {
 				screen2D.drawLine((int)dx0, (int)dy0, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)dx0, (int)dy0 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				}
 			dx0 = localGraphPtrInPtr;
 			dy0 = dy1;
 			localGraphPtrInPtr--;
 			idx--;
			}
		// continue with the wrapped-around part of a full ring buffer
		idx = 1500 - 1;
		while ((idx > localBufPtrInPtr) & (localGraphPtrInPtr >= 0) & (BufPtrWasFull == 1)) {
 			dy1 = FrPerWidth * ( (float)SUPPARM.FSO2 - (float)(DBUF.O2Buf[bufNo][idx] / 245.76)) / ( (float)SUPPARM.FSO2 - (float)SUPPARM.BSO2);
			if (dy1 < 0) dy1 = 0;
			if (dy1 >= FrPerWidth) dy1 = FrPerWidth - 1;
			if (first == 1) {
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				first = 0;
 				}
			else {
 				screen2D.drawLine((int)dx0, (int)dy0, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)dx0, (int)dy0 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				}
 			dx0 = localGraphPtrInPtr; dy0 = dy1;
 			localGraphPtrInPtr--;
 			idx--;
			}
		return;
		}
	/**
	 * Uses the same traversal for VOC. Raw counts are divided by 24576 and multiplied by column 1
	 * of the selected VOCData row. In mg mode the value is also multiplied by CONVVOC and scaled
	 * between MBSVOC and MFSVOC; otherwise it is scaled between BSVOC and FSVOC.
	 */
	private void drawVOCGraph(int localBufPtrInPtr, int BufPtrWasFull, int bufNo, Point origin, Point end) {
		screen2D.setColor(Color.green);
		BasicStroke stroke = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);
		screen2D.setStroke(stroke);

		int localItemNo;
		int first = 1;
		float localGraphPtrInPtr = 0, dx0 = 0, dy0 = 0, dy1;
		float FrPerWidth = (end.y - origin.y);
		float FrPerDev = (end.x - origin.x);
		double CONVVOC;
		double vocC;

		// Computed once per paint and used for every sample; with mgUnit off it stays 1.
		if (SUPPARM.mgUnit == 1) CONVVOC = (SUPPARM.RefPress / 101.325) *
				(296.16 / (273.16 + SUPPARM.RefTemp)) * constant.VOCData[ SUPPARM.VOCIndex ][2];
			else CONVVOC = 1;
		if (BufPtrWasFull == 1) localItemNo = 1500; else localItemNo = localBufPtrInPtr;
		if (FrPerDev > localItemNo) localGraphPtrInPtr = localItemNo - 1;
		else localGraphPtrInPtr = FrPerDev - 1;
 		int idx = localBufPtrInPtr - 1;

 		while ((localGraphPtrInPtr >= 0) & (idx >= 0)) {
			//--------- VOC-Signal --------------------------------------------
			vocC = DBUF.VOCBuf[bufNo][idx] / 24576.0F * constant.VOCData[ SUPPARM.VOCIndex ][1];
			if (SUPPARM.mgUnit == 1) dy1 = FrPerWidth * ( (float)SUPPARM.MFSVOC - (float)(vocC * CONVVOC))
				/ ( (float)SUPPARM.MFSVOC - (float)SUPPARM.MBSVOC);
			else 
				dy1 = FrPerWidth * ( (float)SUPPARM.FSVOC - (float)vocC)
				/ ( (float)SUPPARM.FSVOC - (float)SUPPARM.BSVOC);	
			if (dy1 < 0) dy1 = 0; if (dy1 >= FrPerWidth) dy1 = FrPerWidth - 1;
			if (first == 1) {
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				first = 0;
 				}
			else {
 				screen2D.drawLine((int)dx0, (int)dy0, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)dx0, (int)dy0 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				}
 			dx0 = localGraphPtrInPtr; dy0 = dy1;
 			localGraphPtrInPtr--;
 			idx--;
 			}
		// continue with the wrapped-around part of a full ring buffer
		idx = 1500 - 1;

		while ((idx > localBufPtrInPtr) & (localGraphPtrInPtr >= 0) & (BufPtrWasFull == 1)) {
			vocC = DBUF.VOCBuf[bufNo][idx] / 24576.0F * constant.VOCData[ SUPPARM.VOCIndex ][1];
 			if (SUPPARM.mgUnit == 1) dy1 = FrPerWidth * ( (float)SUPPARM.MFSVOC - (float)(vocC * CONVVOC))
 				/ ( ( (float)SUPPARM.MFSVOC - (float)SUPPARM.MBSVOC));
 			else dy1 = FrPerWidth * ( (float)SUPPARM.FSVOC - (float)vocC)
 				/ ( (float)SUPPARM.FSVOC - (float)SUPPARM.BSVOC);	
			
			
			if (dy1 < 0) dy1 = 0;
			if (dy1 >= FrPerWidth) dy1 = FrPerWidth - 1;	
			if (first == 1) {
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)localGraphPtrInPtr, (int)dy1 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				first = 0;
 				}
			else {
 				screen2D.drawLine((int)dx0, (int)dy0, (int)localGraphPtrInPtr, (int)dy1);
 				screen2D.drawLine((int)dx0, (int)dy0 - 1, (int)localGraphPtrInPtr, (int)dy1 - 1);
 				}
 			dx0 = localGraphPtrInPtr; dy0 = dy1;
 			localGraphPtrInPtr--; idx--;
			}
		}
	@Override
 	public void paintComponent(Graphics g) {
  		int localBufPtrInPtr, bufNo; 
  		screen2D = (Graphics2D)g; 
  		g.clearRect(0, 0, getSize().width, getSize().height);
  		// The grid takes (1 - 0.118) of the width, which is 882 px at width 1000. The graphs get
  		// the same extent, so traces and grid line up.
  		drawGrid( new Point(0,0), new Point((int) (getSize().width * (1 - divideGridAndRulers)), getSize().height));
  		// The CO2 and O2 rulers share x = 0.918·width + 1 (919 at width 1000), so with both
  		// enabled the O2 ruler is painted over the CO2 one. VOC gets its own column at 0.954
  		// (955).
  		if (SUPPARM.CO2Graph == 1) 		
			drawScale( Color.blue, new Point((int)(getSize().width * 0.918F)+1, 0), 
				getSize().height, (float)SUPPARM.BSCO2, (float)SUPPARM.FSCO2, 2);
		if (SUPPARM.O2Graph == 1) 		
			drawScale( Color.red, new Point((int)(getSize().width * 0.918F)+1, 0), 
				getSize().height, (float)SUPPARM.BSO2, (float)SUPPARM.FSO2, 2);
		// The else pairs with the inner mgUnit test, so a VOC ruler is drawn only when VOCGraph is
		// 1.
		if (SUPPARM.VOCGraph == 1) 		
			if (SUPPARM.mgUnit == 1)
			drawScale( Color.green.darker(), new Point((int)(getSize().width * 0.954F)+1, 0), 
					getSize().height, (float)SUPPARM.MBSVOC, 
					(float)SUPPARM.MFSVOC, 3);
		else
			drawScale( Color.green.darker(), new Point((int)(getSize().width * 0.954F)+1, 0), 
	 				getSize().height, (float)SUPPARM.BSVOC, 
					(float)SUPPARM.FSVOC, 3);
			
		// All three traces use the channel chosen by SUPPARM.ShownChannel and share one snapshot
		// of its write pointer.
		bufNo = SUPPARM.ShownChannel;
		localBufPtrInPtr = DBUF.BufPtrInPtr[bufNo];
		if (SUPPARM.CO2Graph == 1) {
			drawCO2Graph(localBufPtrInPtr, (int)DBUF.BufPtrWasFull[bufNo], bufNo, 
				new Point(0,0), new Point ( (int)(getSize().width * (1 - divideGridAndRulers)), getSize().height));
			}
		if (SUPPARM.O2Graph == 1) {
			drawO2Graph(localBufPtrInPtr, (int)DBUF.BufPtrWasFull[bufNo], bufNo, 
				new Point(0,0), new Point ( (int)(getSize().width * (1 - divideGridAndRulers)), getSize().height));
			}
		if (SUPPARM.VOCGraph == 1) {
			drawVOCGraph(localBufPtrInPtr, (int)DBUF.BufPtrWasFull[bufNo], bufNo, 
				new Point(0,0), new Point( (int)(getSize().width * (1 - divideGridAndRulers)), getSize().height));
		}
	// The first paint after a measurement starts only clears the flag. Later paints refresh the
	// readout only when the pointer differs from the one last written.
	if (bz6009.measurementJustStarted == 1) {
		bz6009.measurementJustStarted = 0;
		}
	else if (lastBufPtrInPtr != localBufPtrInPtr) {
		// Because lastBufPtrInPtr is left unchanged here, the dashes are set again on each such
		// paint.
		if (DBUF.EmptyBuf(bufNo) == 1) {
			bz6009.CHxValText.setText("   - -  ");
			bz6009.CO2ValText.setText("   - -  ");
			bz6009.O2ValText.setText("   - -  ");
		}
		else {
			// The guarded cases only log a line. Otherwise the newest sample, at index pointer -
			// 1, is scaled with the same factors as the traces.
			if ((bufNo == -1) | (localBufPtrInPtr == 0) | (SUPPARM.VOCIndex == -1)) {
				System.out.println("paintComponent," + (SUPPARM.PCTime()) + " " + (SUPPARM.PCDate()) + " bufNo:" + bufNo +
				" BufPtrInPtr" + localBufPtrInPtr + " SUPPARM.VOCIndex" + SUPPARM.VOCIndex);
			}
			else {
				double vocVal = DBUF.VOCBuf[bufNo][localBufPtrInPtr - 1] / 24576.0F * constant.VOCData[SUPPARM.VOCIndex][1];
				double cO2Val = (double)DBUF.CO2Buf[bufNo][localBufPtrInPtr - 1]/2457.6;
				double O2Val = (double)DBUF.O2Buf[bufNo][localBufPtrInPtr - 1]/245.76;
				present.WriteGasValues(O2Val,cO2Val,vocVal);
				lastBufPtrInPtr = localBufPtrInPtr;
				}
			}
		}	 
		double timePerDiv;
		// x is the pixel width of one grid division. Since a trace advances one pixel per sample,
		// the time per division is the time per sample multiplied by x.
		double x = getSize().width * (1 - divideGridAndRulers) / 10.0F;	
		// Channel 0 with AverTime 0 uses bz6009.AverDeltaTimeF; every other case uses the
		// channel's TimePerDiv divided by 50. At width 1000, x = 88.2, so a TimePerDiv of 100
		// gives 176.4, which is shown as 176.
		if (SUPPARM.AverTime == 0 && bufNo == 0) {
			timePerDiv = bz6009.AverDeltaTimeF * x; 
			bz6009.timePerDivLabelVal.setText(String.valueOf(Math.round(timePerDiv)));
			bz6009.timePerDivUnitLabelVal.setText(" s");
		}
		else {
			timePerDiv = (double)SUPPARM.TimePerDiv[bufNo] / 50 * x;
			bz6009.timePerDivLabelVal.setText(String.valueOf(Math.round(timePerDiv)));
			bz6009.timePerDivUnitLabelVal.setText(" s");			
		}
		// These labels are set only when Sampling is not 1 and multSensorCount is not positive;
		// otherwise they are left as they are.
		if (!((SUPPARM.Sampling == 1) | (bz6009.multSensorCount > 0))) {
			bz6009.sampleChannelLabelVal.setText("Off");
			bz6009.RefTemperatureUnitField.setText("  ");
			bz6009.sampleChannelLabel.setText("Sampling:");
			bz6009.sampleChannelLabelVal.setText("Off");
		}
	}
}
