/*
 * Draws a full-screen list of visual names, one row each with an icon on its left, and below it a
 * header strip and a bottom strip that holds either speed arrows (when casting) or six social
 * buttons. Each onDraw re-reads the view size, and drawMenu records the top y of each row in the
 * visualHeight fields. onTouch later uses those fields to turn a lifted finger into a row index
 * for startEffect or a column code for startSocialMedia. The drawables, paints and the visuals
 * list are static, so every instance shares them and the constructor loads each only while it is
 * still null. Touch mapping relies on a prior draw, since the visualHeight fields and textHeight
 * stay 0 until drawMenu sets them.
 */
package astral.worldstriall;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

import java.util.Vector;

/**
 * Registers itself as its own touch listener in the constructor, so only onTouch handles input.
 */
public class MainMenuView extends View implements View.OnTouchListener{

	static Bitmap bitmap = null;
	
	/**
	 * Overwritten from getWidth/getHeight on every onDraw; being static, they carry the last drawn
	 * size into the next constructed view, whose constructor divides mCanvasHeight by 14.
	 */
	static int mCanvasHeight = 1;
	static int mCanvasWidth = 1;
	static Paint bPaint;
	public static Paint tPaint;
	private static Paint mLinePaint2, tPaint2;

	static Drawable vIcon1, vIcon2, header, fIcon, gIcon, tIcon, iIcon, up, down;

	public static Drawable pgicon, mti, mgi, rufoi, mlji, cji, rwicon,
			sbi, dsi, lmi, cmi, tpi, gri, i2;

	public static Typeface typeface1, typeface2;
	/**
	 * frameStart is the list index shown in the first row, and currentVisualNumber is the
	 * highlighted index (-1 highlights nothing); startEffect sets it from a touched row.
	 */
	static int frameStart, currentVisualNumber = -1, sizePE;

	/**
	 * Shared list of row names in display order; a row's position is the number startEffect
	 * reports for it.
	 */
	static int numvisualNamesPE;
	static Vector<String> visuals;

	int totalsizeOld; // canvas area at the last draw

	/**
	 * headerTextHeight is the text size used to derive the textHeight field; onDraw resets it to
	 * height/18 on every frame.
	 */
	int headerHeight, headerTextHeight, mbWidth, mbHeight;

	/**
	 * Top y of each list row: visualHeight1 to visualHeight10 are rows 0 to 9, and 11 to 14 step
	 * on by one row height from row 9. With a row height of 96, visualHeight10 is 864 and
	 * visualHeight14 is 1248, the top of the header strip.
	 */
	public int visualHeight0, visualHeight1, visualHeight2, visualHeight3, visualHeight4,
			visualHeight5, visualHeight6, visualHeight7, visualHeight8, visualHeight9,visualHeight10,
			visualHeight11,visualHeight12, visualHeight13, visualHeight14;

	/**
	 * Height of the header and of each bottom-strip band, set near the end of drawMenu; it is a
	 * different value from the local row height of the same name in drawMenu.
	 */
	int textHeight;
	
	/**
	 * X where row text begins; it equals the row height, so each icon fills a square cell from x 0
	 * to textstart.
	 */
	int textstart = 0;
	
	/**
	 * Grey levels fed into all three colour channels of setARGB: black background, white text.
	 */
	int bgColor=0;
	int textColor=255;
	
	
	/**
	 * Static so every instance shares it; setAE stores it and loadEffectTouchScreen casts it to
	 * MainMenuActivity.
	 */
	public static Activity ae;
	
	/**
	 * While true, loadEffectTouchScreen returns at once; Resume sets it back to false.
	 */
	boolean mIsNextActivityLoaded = false;

	
	Activity activity;
	
	/**
	 * Stays null when MainMenuActivity.xendex is set, and startSocialMedia then ignores social
	 * taps.
	 */
	static SocialHandler socialHandler;

	
	static ThreeDVisual currentTVisual = null;

	
	/**
	 * Each resource load is guarded by a null check on its static field, so resources are read
	 * once per process and later views reuse them.
	 */
	public MainMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		setFocusableInTouchMode(true);
		this.setOnTouchListener(this);

		if (cji == null)
			cji = context.getResources().getDrawable(R.drawable.cj1);
		if (mti == null)
			mti = context.getResources().getDrawable(R.drawable.mt1);
		if (rwicon == null)
			rwicon = context.getResources().getDrawable(R.drawable.rw1);
		if (mgi == null)
			mgi = context.getResources().getDrawable(R.drawable.mg221);
		if (mlji == null)
			mlji = context.getResources().getDrawable(R.drawable.mlj1);
		if (rufoi == null)
			rufoi = context.getResources().getDrawable(R.drawable.rufo1);
		if (pgicon == null)
			pgicon = context.getResources().getDrawable(R.drawable.sg1);
		if (lmi == null)
			lmi = context.getResources().getDrawable(R.drawable.lm1);
		if (cmi == null)
			cmi = context.getResources().getDrawable(R.drawable.aah);
		if (dsi == null)
			dsi = context.getResources().getDrawable(R.drawable.ds1);
		if (tpi == null)
			tpi = context.getResources().getDrawable(R.drawable.tp1);
		if (gri == null)
			gri = context.getResources().getDrawable(R.drawable.grd);			
		if (sbi == null)
			sbi = context.getResources().getDrawable(R.drawable.sb1);
		// A header drawable is loaded only when paid is set; otherwise header stays null and
		// paintHeader draws nothing.
		if (MainMenuActivity.paid) {
			if (header == null)
				header = context.getResources().getDrawable(R.drawable.header2);
			else
			if (header == null)
				header = context.getResources().getDrawable(R.drawable.header);
		}
		if (vIcon1 == null)
			vIcon1 = context.getResources().getDrawable(R.drawable.youtubelogo);
		if (vIcon2 == null)
			vIcon2 = context.getResources().getDrawable(R.drawable.aicon);
		if (fIcon == null)
			fIcon = context.getResources().getDrawable(R.drawable.ic_fb);
		if (gIcon == null)
			gIcon = context.getResources().getDrawable(R.drawable.ic_plus);
		if (tIcon == null){
			tIcon = context.getResources().getDrawable(R.drawable.ic_twitter);
		}
		if (iIcon == null){
			iIcon = context.getResources().getDrawable(R.drawable.iic_internet);
		}
		if (up == null){
			up = context.getResources().getDrawable(R.drawable.arrowup);
		}
		if (down == null)
			down = context.getResources().getDrawable(R.drawable.arrowdown);

		// Bold type for small canvases and normal type for large ones; drawMenu picks between
		// them.
		if (typeface1 == null)
			typeface1 = Typeface.create("", Typeface.BOLD);
		if (typeface2 == null)
			typeface2 = Typeface.create("", Typeface.NORMAL);
		

		if (mLinePaint2 == null) {
			mLinePaint2 = new Paint();
		}
		mLinePaint2.setARGB(255, 255, 0, 0);
		mLinePaint2.setStyle(Paint.Style.FILL);

		if (visuals == null)
			visuals = new Vector<String>();
	
	if (tPaint == null)
		tPaint = new Paint();
	if (tPaint2 == null)
		tPaint2 = new Paint();
	tPaint.setTextSize(headerTextHeight);
	tPaint2.setTextSize(headerTextHeight*15/10);

	tPaint.setARGB(255, 0, 255, 0);

	// FontMetrics.top is negative because it lies above the baseline, so subtracting it gives a
	// positive pixel height plus 2.
	headerHeight = 2 - (int) tPaint.getFontMetrics().top;

	if (bPaint == null)
		bPaint = new Paint();
	
	bPaint.setStyle(Paint.Style.FILL);
	bPaint.setARGB(255, 255, 255, 105);
	
	
	headerTextHeight = mCanvasHeight / 14;
	mbWidth = cji.getIntrinsicWidth();
	mbHeight = cji.getIntrinsicHeight();

		// Fills the list only while it holds fewer than 7 names, so views built after the first do
		// not append the 14 names again.
		if (visuals != null && visuals.size() < 7) {
			loadFixedvisuals();
		}
		

	}
	
	@Override
	public void onDraw(Canvas canvas) {

		// Reading the size on every frame lets a rotation or resize change the layout on the next
		// draw.
		mCanvasWidth = this.getWidth();
		mCanvasHeight = this.getHeight();
		
		headerTextHeight = mCanvasHeight / 18;

		totalsizeOld = mCanvasWidth * mCanvasHeight;
		drawMenu(canvas);

	}

	/* Manipulate these factors for optimal menu positioning */
	void drawMenu(Canvas canvas) {
		// Divisor of the canvas height for portrait text size: 28 on large screens, 20 on small
		// ones.
		int textFactor;

		int mainTextHeightPortMin = 300;
		int mainTextHeightLandMin = 350;

		// Large means at least 300 wide and 350 high. A 1080x1920 portrait canvas gets normal
		// type, tPaint size 1920/28 = 68 and tPaint2 size 1920*11/280 = 75.
		if (mCanvasWidth >= mainTextHeightPortMin && mCanvasHeight >= mainTextHeightLandMin) {
			tPaint.setTypeface(typeface2);
			tPaint2.setTypeface(typeface2);
			textFactor = 28;
		} else {
			tPaint.setTypeface(typeface1);
			tPaint2.setTypeface(typeface1);
			textFactor = 20;
		}

		// In landscape the size is height/14, and tPaint2 is 1.1 times that: a 720-high canvas
		// gives 51 and 56.
		if (mCanvasWidth > mCanvasHeight) {
			tPaint.setTextSize(mCanvasHeight / 14);
			tPaint2.setTextSize(mCanvasHeight*11/140);
			
		} else {
			tPaint.setTextSize(mCanvasHeight / textFactor);
			tPaint2.setTextSize(mCanvasHeight*11 / (textFactor*10));
		}
		
		
	
		
		

		tPaint.setARGB(255, textColor, textColor, textColor);
		bPaint.setARGB(255, 255, 155, 255);

		// Row height is the text ascent times 1.0 in landscape or 1.6 in portrait, with integer
		// division by 10. A top of -60 in portrait gives -(int)(-960)/10 = 96.
		int textHeight = (mCanvasWidth > mCanvasHeight) ? -(int) (tPaint.getFontMetrics().top * 10f) / 10
				: -(int) (tPaint.getFontMetrics().top * 16f) / 10;
		textstart = 0 + textHeight ;

		bPaint.setStyle(Paint.Style.FILL);
		bPaint.setARGB(255, bgColor, bgColor, bgColor);
		// Clears the whole view to bgColor before anything else is drawn.
		canvas.drawRect(new Rect(0, 0, mCanvasWidth, mCanvasHeight), bPaint);

		// Each row advances start by one, so with frameStart 0 rows 0 to size-1 show the list in
		// order.
		int start = frameStart;

		Rect r=null;
		int i = 0;

		String currentretName="";
		int size = visuals.size();
		mCanvasWidth = this.getWidth();
		for (i = 0; i < size; i++) {
			currentretName=((String) visuals.elementAt(start));

			// The selected row gets a grey fill under its text.
			if (start == currentVisualNumber) {
				bPaint.setStyle(Paint.Style.FILL);
				bPaint.setARGB(255, 77, 77, 77);
				
				r = new Rect((0) , i * textHeight, mCanvasWidth, (i) * textHeight + textHeight);
				if (canvas != null)
				canvas.drawRect(r, bPaint);
			}
		int j = currentretName.lastIndexOf('.');

			
					// Rows 0 to 12 use white tPaint, row 13 uses blue tPaint, row 14 uses blue
					// tPaint2, and higher rows draw no text. The baseline sits at two thirds of
					// the row, so row 2 with height 96 draws at y 192 + 64 = 256.
					if (i < 13) {
						
						tPaint.setARGB(255, textColor, textColor, textColor);
						if (canvas != null)
						canvas.drawText(currentretName, (textstart), i * textHeight + textHeight * 2 / 3, tPaint);
					}
					else if (i==13){
						tPaint.setARGB(255, 0, 0, 255);
                        if (canvas != null)
						canvas.drawText( currentretName, (textstart), i * textHeight + textHeight * 2 / 3, tPaint);
					}
					else if (i==14){
						tPaint2.setARGB(255, 0, 0, 255);
                        if (canvas != null)
						canvas.drawText( currentretName, (textstart), i * textHeight + textHeight * 2 / 3, tPaint2);
					}	
					

			// Only the first ten rows set their heights, and row 9 also sets 11 to 14, so with
			// fewer than ten names those fields keep their previous values.
			if (i == 0) {
				visualHeight1 = i * textHeight;
			} else if (i == 1) {
				visualHeight2 = i * textHeight;
			}

			else if (i == 2) {
				visualHeight3 = i * textHeight;
			}
			else if (i == 3) {
				visualHeight4 = i * textHeight;
			}
			else if (i == 4) {
				visualHeight5 = i * textHeight;
			}
			else if (i == 5) {
				visualHeight6 = i * textHeight;
			}
			
			else if (i == 6) {
				visualHeight7 = i * textHeight;
			}
			else if (i == 7) {
				visualHeight8 = i * textHeight;
			}
			else if (i == 8) {
				visualHeight9 = i * textHeight;
			}
			else if (i == 9) {
				visualHeight10 = i * textHeight;
				visualHeight11 = visualHeight10 + textHeight*1;
				visualHeight12 = visualHeight10 + textHeight*2;
				visualHeight13 = visualHeight10 + textHeight*3;
				visualHeight14 = visualHeight10 + textHeight*4;
			}


			start++;

		}
		// Grey separator lines run along the top of each recorded row.
		bPaint.setStyle(Paint.Style.FILL);
		bPaint.setARGB(255, 77, 77, 77);

		canvas.drawLine(0, visualHeight1, mCanvasWidth, visualHeight1, bPaint);
		canvas.drawLine(0, visualHeight2, mCanvasWidth, visualHeight2, bPaint);
		canvas.drawLine(0, visualHeight3, mCanvasWidth, visualHeight3, bPaint);
		canvas.drawLine(0, visualHeight4, mCanvasWidth, visualHeight4, bPaint);
		canvas.drawLine(0, visualHeight5, mCanvasWidth, visualHeight5, bPaint);
		canvas.drawLine(0, visualHeight6, mCanvasWidth, visualHeight6, bPaint);
		
		canvas.drawLine(0, visualHeight7, mCanvasWidth, visualHeight7, bPaint);
		canvas.drawLine(0, visualHeight8, mCanvasWidth, visualHeight8, bPaint);
		canvas.drawLine(0, visualHeight9, mCanvasWidth, visualHeight9, bPaint);
		canvas.drawLine(0, visualHeight10, mCanvasWidth, visualHeight10, bPaint);

		canvas.drawLine(0, visualHeight11, mCanvasWidth, visualHeight11, bPaint);
		canvas.drawLine(0, visualHeight12, mCanvasWidth, visualHeight12, bPaint);
		canvas.drawLine(0, visualHeight13, mCanvasWidth, visualHeight13, bPaint);
		canvas.drawLine(0, visualHeight14, mCanvasWidth, visualHeight14, bPaint);
		
		
		// Each icon sits on the row of the same index, so reordering names in loadFixedvisuals
		// needs the same reordering here; thirteen icons cover rows 0 to 12.
		mti.setBounds(0,visualHeight1,textstart,visualHeight1+textHeight);
		mti.draw(canvas);
		
		mgi.setBounds(0,visualHeight2,textstart,visualHeight2+textHeight);
		mgi.draw(canvas);
		
		rufoi.setBounds(0,visualHeight3,textstart,visualHeight3+textHeight);
		rufoi.draw(canvas);
		
		mlji.setBounds(0,visualHeight4,textstart,visualHeight4+textHeight);
		mlji.draw(canvas);

		cji.setBounds(0,visualHeight5,textstart,visualHeight5+textHeight);
		cji.draw(canvas);
		
		rwicon.setBounds(0,visualHeight6,textstart,visualHeight6+textHeight);
		rwicon.draw(canvas);
		
		sbi.setBounds(0,visualHeight7,textstart,visualHeight7+textHeight);
		sbi.draw(canvas);
		
		dsi.setBounds(0,visualHeight8,textstart,visualHeight8+textHeight);
		dsi.draw(canvas);
		
		lmi.setBounds(0,visualHeight9,textstart,visualHeight9+textHeight);
		lmi.draw(canvas);
		

		pgicon.setBounds(0,visualHeight10,textstart,visualHeight10+textHeight);
		pgicon.draw(canvas);
		
		cmi.setBounds(0,visualHeight11,textstart,visualHeight11+textHeight);
		cmi.draw(canvas);
		
		tpi.setBounds(0,visualHeight12,textstart,visualHeight12+textHeight);
		tpi.draw(canvas);


		gri.setBounds(0,visualHeight13,textstart,visualHeight13+textHeight);
		gri.draw(canvas);
		


		// now draw buttons
		tPaint.setTextSize(headerTextHeight);
		tPaint.setARGB(255, textColor, textColor, textColor);
		// Header and bottom-strip unit: twice the ascent at size height/18, plus 2. A top of -100
		// gives 202. onTouch uses it to skip the header band.
		this.textHeight =(int) (-(int) (tPaint.getFontMetrics().top * 2f)) + 2;

		// Smaller text for the bottom-strip labels.
		tPaint.setTextSize(mCanvasHeight / 29);

		// The header is drawn after the rows, so it paints over whatever lies from visualHeight14
		// down.
		paintHeader(canvas);

		// When casting, the speed arrows replace the social buttons; with xendex set and no cast,
		// the bottom strip stays empty.
		if(SettingsHandlerAlien.cast)
			paintArrows(canvas, this.textHeight, true);
		else
			if(!MainMenuActivity.xendex)
			paintSocial(canvas, this.textHeight);
		
	}

	/**
	 * The fast label sits at x 0, the up arrow in the third sixth, the down arrow in the fourth
	 * sixth and the slow label from x 4/6. determineSocial maps a tap in the left half to codes 14
	 * to 16, which speed up, and in the right half to 17 to 19, which slow down.
	 */
	private void paintArrows(Canvas canvas, int textHeight, boolean light) {
		// draw speed buttons
		int scaledHeight = textHeight * 13 / 10;
		if(light)
			tPaint.setARGB(255, 255, 255, 255);
		if (canvas != null)
			canvas.drawText(getStringById(R.string.fast), (0), visualHeight14 + textHeight * 3 / 2,
					tPaint);
		if (up != null) {
			up.setBounds(mCanvasWidth * 2 / 6, visualHeight14 + scaledHeight * 3 / 4, mCanvasWidth * 3 / 6,
					visualHeight14 + textHeight * 2);
			up.draw(canvas);
		}

		if (down != null) {
			down.setBounds(mCanvasWidth * 3 / 6, visualHeight14 + scaledHeight * 3 / 4, mCanvasWidth * 4 / 6,
					visualHeight14 + textHeight * 19 / 10);
			down.draw(canvas);
		}
		if (canvas != null)
			canvas.drawText(getStringById(R.string.slow), (mCanvasWidth * 4 / 6), visualHeight14 + textHeight * 3 / 2,
					tPaint);
	}

	/**
	 * Spans the full width and textHeight down from visualHeight14, the same band onTouch ignores.
	 */
	protected void paintHeader(Canvas canvas) {
		if (header != null) {

			header.setBounds(0, visualHeight14, mCanvasWidth, visualHeight14 + textHeight);
			header.draw(canvas);

		}
	}

	/**
	 * Six equal columns of width/6 match determineSocial's codes 14 to 19 from left to right. The
	 * two end icons start one textHeight below visualHeight14 and the middle four start at 1.3
	 * times it; all end at twice it.
	 */
	protected void paintSocial(Canvas canvas, int textHeight) {
		// draw social media buttons
		int scaledHeight = textHeight * 13 / 10;
		headerTextHeight = mCanvasHeight / 18;
		vIcon1.setBounds(0, visualHeight14+textHeight, mCanvasWidth * 1 / 6, visualHeight14+2 * textHeight);
		vIcon1.draw(canvas);

		fIcon.setBounds(mCanvasWidth * 1 / 6, visualHeight14+scaledHeight, mCanvasWidth * 2 / 6, visualHeight14+2 * textHeight);
		fIcon.draw(canvas);

		gIcon.setBounds(mCanvasWidth * 2 / 6, visualHeight14+scaledHeight, mCanvasWidth * 3 / 6, visualHeight14+2 * textHeight);
		gIcon.draw(canvas);

		tIcon.setBounds(mCanvasWidth * 3 / 6, visualHeight14+scaledHeight, mCanvasWidth * 4 / 6, visualHeight14+2 * textHeight);
		tIcon.draw(canvas);

		iIcon.setBounds(mCanvasWidth * 4 / 6, visualHeight14+scaledHeight, mCanvasWidth * 5 / 6, visualHeight14+2 * textHeight);
		iIcon.draw(canvas);
		
		vIcon2.setBounds(mCanvasWidth * 5 / 6, visualHeight14+textHeight, mCanvasWidth * 6 / 6, visualHeight14+2 * textHeight);
		vIcon2.draw(canvas);
		canvas.drawText("   Find & Support us here:    ", mCanvasWidth / 6, visualHeight14+textHeight * 127 / 100,
				tPaint);
	}

	/**
	 * Resolves a string resource through this view's context.
	 */
	String getStringById(int x) {
		return getContext().getResources().getString(x);
	}

	/**
	 * Appends the 14 names in row order, then records the resulting list size in numvisualNamesPE
	 * and sizePE.
	 */
	private void loadFixedvisuals() {

		visuals.addElement(getStringById(R.string.visual_morphing_tunnel));
		visuals.addElement(getStringById(R.string.visual_morphing_purple));
		visuals.addElement(getStringById(R.string.visual_runner_ufo));
		visuals.addElement(getStringById(R.string.visual_lotus));
		visuals.addElement(getStringById(R.string.visual_cosmic));
		visuals.addElement(getStringById(R.string.visual_morphing_galaxy));
		visuals.addElement(getStringById(R.string.visual_blob));
		visuals.addElement(getStringById(R.string.visual_dimension_shift));
		visuals.addElement(getStringById(R.string.visual_leaf));
		visuals.addElement(getStringById(R.string.visual_shaman));
		visuals.addElement(getStringById(R.string.visual_crystal));
		visuals.addElement(getStringById(R.string.visual_telepathic));
		visuals.addElement(getStringById(R.string.visual_interdim));
		visuals.addElement(getStringById(R.string.visual_support_2));
		
		numvisualNamesPE = visuals.size();
		sizePE = numvisualNamesPE;
	}

	/**
	 * Maps x to the sixth of the width it falls in: 14 for the leftmost up to 19 for the
	 * rightmost, or 0 outside 0 to width. With width 1000 the bounds are 166, 333, 500, 666 and
	 * 833, so x 400 gives 16.
	 */
	private int determineSocial(int x) {
		return  ((x >= 0 && x < mCanvasWidth * 1 / 6) ? 14 : (x >= mCanvasWidth * 1 / 6 && x < mCanvasWidth * 2 / 6) ? 15
				: (x >= mCanvasWidth * 2 / 6 && x < mCanvasWidth * 3 / 6) ? 16 : (x >= mCanvasWidth * 3 / 6 && x < mCanvasWidth * 4 / 6) ? 17 
						: (x >= mCanvasWidth * 4 / 6 && x < mCanvasWidth * 5 / 6) ? 18 : (x >= mCanvasWidth * 5 / 6 && x < mCanvasWidth * 6 / 6) ? 19: 0); 
	}

	/**
	 * The incoming effect is replaced by the row that holds touchHeight1, checked from row 12
	 * upward, and any y above visualHeight2 counts as row 0. With row height 96, y 500 lies in
	 * [480, 576) and gives 5. An unmatched y keeps the caller's 20 and is dropped by the check
	 * below 13.
	 */
	private void startEffect( int effect, int touchHeight1) {
		
		if (touchHeight1 >= visualHeight13 && touchHeight1 < visualHeight14) {
			effect = 12;
		} else if (touchHeight1 >= visualHeight12 && touchHeight1 < visualHeight13) {
			effect = 11;
		} else if (touchHeight1 >= visualHeight11 && touchHeight1 < visualHeight12) {
			effect = 10;
		} else if (touchHeight1 >= visualHeight10 && touchHeight1 < visualHeight11) {
			effect = 9;
		} else if (touchHeight1 >= visualHeight9 && touchHeight1 < visualHeight10) {
			effect = 8;
		} else if (touchHeight1 >= visualHeight8 && touchHeight1 < visualHeight9) {
			effect = 7;
		} else if (touchHeight1 >= visualHeight7 && touchHeight1 < visualHeight8) {
			effect = 6;
		} else if (touchHeight1 >= visualHeight6 && touchHeight1 < visualHeight7) {
			effect = 5;
		} else if (touchHeight1 >= visualHeight5 && touchHeight1 < visualHeight6) {
			effect = 4;
		} else if (touchHeight1 >= visualHeight4 && touchHeight1 < visualHeight5) {
			effect = 3;
		} else if (touchHeight1 >= visualHeight3 && touchHeight1 < visualHeight4) {
			effect = 2;
		} else if (touchHeight1 >= visualHeight2 && touchHeight1 < visualHeight3) {
			effect = 1;
		} else if (touchHeight1 < visualHeight2) {
			effect = 0;
		} 

		// The highlight is recorded even when loadEffectTouchScreen returns early, so the next
		// draw still moves it.
		if (effect < 13) {
			loadEffectTouchScreen(effect);
			currentVisualNumber = effect;

		}
	}

	/**
	 * When casting, codes 14 to 16 raise and 17 to 19 lower the speed of the presentation's chosen
	 * visual if it exists. Otherwise each code fires one SocialHandler click, with 14 and 19 both
	 * opening YouTube. Code 0 matches no case and does nothing.
	 */
	private void startSocialMedia( int effect) {
		if(SettingsHandlerAlien.cast){
			switch(effect){
			case 14:
			case 15:
			case 16:
				if(FirstScreenPresentation.choosenTVisual!=null)FirstScreenPresentation.choosenTVisual.increaseSpeed();
				break;
			case 17:
			case 18:
			case 19:
				if(FirstScreenPresentation.choosenTVisual!=null)FirstScreenPresentation.choosenTVisual.decreaseSpeed();
				break;				
			}
		}
		else
			switch(effect){
			case 14:
				if (socialHandler != null)
					socialHandler.youtube_Click();
				break;
			case 15:
				if (socialHandler != null)
					socialHandler.fb_Click();
				break;
			case 16:
				if (socialHandler != null)
					socialHandler.gplus_Click();
				break;
			case 17:
				if (socialHandler != null)
					socialHandler.twitter_Click();
				break;
			case 18:
				if (socialHandler != null)
					socialHandler.browser_Click();
				break;
			case 19:
				if (socialHandler != null)
					socialHandler.youtube_Click();
				break;
			
			}
						
	}
	
	/**
	 * For a row below 13, casting makes the running presentation service switch to that visual;
	 * otherwise the activity is asked to prepare permissions, and the row number is not passed on.
	 * Any exception, such as a null service instance or a failed cast, is printed and the tap
	 * otherwise does nothing.
	 */
	public void loadEffectTouchScreen(int number) {

		if(mIsNextActivityLoaded){
			return;
		}
		
		currentTVisual= null;
		if (number < 13) {
			
			try{
				if (SettingsHandlerAlien.cast) {
					// call appropriate presentation on secondary display
						((PresentationService) CastRemoteDisplayLocalService.getInstance()).mPresentation.changeVisual(number);
					
				}
				else
				{
						((MainMenuActivity) ae).preparePermissions();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Stores the activity in the static field, so every instance shares it.
	 */
	void setAE(Activity ae) {
		MainMenuView.ae = ae;
	}

	/**
	 * Creates the SocialHandler unless xendex is set; until this runs, social taps are skipped.
	 */
	void setCast(Activity activity) {
		this.activity = activity;
		if (!MainMenuActivity.xendex)
			socialHandler = new SocialHandler(this.activity);

	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for other actions keeps the rest of the gesture coming to this listener.
		if (event.getActionMasked() != MotionEvent.ACTION_UP)
			return true;
		// Despite the names, touchHeight holds x and touchHeight1 holds y.
		int touchHeight = (int) event.getX();
		int touchHeight1 = (int) event.getY();
		// touches on the header row are ignored
		if (touchHeight1 < MainMenuView.this.visualHeight14 || touchHeight1 >= MainMenuView.this.visualHeight14 + textHeight) {
			// Below the header band, x picks a bottom-strip column; above it, y picks a list row.
			// With visualHeight14 520 and textHeight 200, y 600 is ignored and y 800 goes to
			// determineSocial.
			if (touchHeight1 >= MainMenuView.this.visualHeight14) {
				// social handling
				int social = determineSocial( touchHeight);
				startSocialMedia(social);
			} else {
				int effect = 20;

				startEffect(effect, touchHeight1);

			}
		}
		// Only the up action runs the lookup, and the redraw moves the highlight.
		invalidate();
		return true;
	}

	/**
	 * Re-enables loadEffectTouchScreen after the flag was set.
	 */
	public void Resume() {
		mIsNextActivityLoaded = false;
	}

}
