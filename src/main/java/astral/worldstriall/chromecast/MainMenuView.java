/*
 * Draws a full-screen menu that lists visual names over a tiled background, highlights the
 * selected one and turns taps into choices. The constructor loads drawables, typefaces and paints
 * into static fields shared by every instance, fills the shared name list when it is short, and
 * maps the carousel index to a starting highlight. Each draw lays the list out in rows and records
 * row tops that onTouch later compares tap positions against, so taps only resolve correctly after
 * a draw. Below the list, a header band opens settings, and a strip split into sixths either opens
 * social links or, in cast mode, changes the speed of the visual on the cast display.
 */
package astral.worldstriall.chromecast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import astral.worldstriall.R;
import astral.worldstriall.activities.GLActivity;
import astral.worldstriall.activities.InAppActivity;
import astral.worldstriall.activities.MainMenuActivity;
import astral.worldstriall.utilities.SocialHandler;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;

import java.util.Objects;
import java.util.Vector;

public class MainMenuView extends View implements View.OnTouchListener {

    /**
     * Set from the view size on every draw and public so other code can read the last drawn size;
     * the value 1 holds until the first draw.
     */
    public static int mCanvasWidth = 1;
    public static int mCanvasHeight = 1;

    private static final int frameStart = 0;

    /**
     * Intrinsic sizes of the two tile images, used as the step of the background tiling loops in
     * drawMenu.
     */
    private final int mLanderWidth;
    private final int mLanderHeight;
    private final int mLanderWidth2;
    private final int mLanderHeight2;

    private static InAppActivity ae;
    private SocialHandler socialHandler;
    /**
     * Number of list rows drawn; only loadFixedvisuals assigns it, so it keeps the count from the
     * last fill even if the public list changes afterwards.
     */
    private static int sizePE;
    private static Drawable mLanderImage;
    private static Drawable mLanderImage2;
    private static Drawable header2, header3;
    private static Drawable vIcon1, vIcon2, fIcon, tIcon, iIcon;
    private static Drawable up, down;
    private static Typeface typeface1, typeface2, typeface3;
    /**
     * Names shown in the menu, shared across instances; a name's index is both its row and the
     * action number handed on when it is tapped.
     */
    public static Vector<String> visuals;
    Context myContext;
    /**
     * Row highlighted in drawMenu; set from the carousel index at construction and replaced by the
     * tapped row in startEffect.
     */
    private int currentVisualNumber = 0;
    /**
     * Top y of rows 1 to 9 as drawn, with 11 to 14 extrapolated from row 9 in steps of one row
     * height; visualHeight14 is therefore the top of row 13, where the header and bottom strip
     * begin. Row 0 has no field because startEffect treats anything above visualHeight2 as row 0.
     */
    private int visualHeight2, visualHeight3, visualHeight4, visualHeight5,
            visualHeight6, visualHeight7, visualHeight8, visualHeight9, visualHeight10,
            visualHeight11, visualHeight12, visualHeight13, visualHeight14;
    private static Paint mLinePaint2;
    /**
     * headerTexttHeight is a text size of one eighteenth of the view height; totalsizeOld is the
     * drawn pixel area, which picks the tile image.
     */
    private int headerTexttHeight, totalsizeOld;

    private static Paint tPaint, bPaint;
    /**
     * Header band height computed in drawMenu and used by onTouch to tell the settings band from
     * the strip below it.
     */
    private int textHeight;
    /**
     * When true, the bottom strip shows speed arrows and its taps go to the cast presentation;
     * when false, it shows social icons handled by socialHandler.
     */
    private boolean cast = false;

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.myContext = context;

        setFocusable(true);
        setFocusableInTouchMode(true);
        this.setOnTouchListener(this);

        // Each drawable is loaded only while still null, so later instances reuse the first
        // instance's objects; mLanderImage and mLanderImage2 come from the same resource.
        if (mLanderImage == null)
            mLanderImage = context.getDrawable(R.drawable.sp3);

        if (mLanderImage2 == null)
            mLanderImage2 = context.getDrawable(R.drawable.sp3);

        if (header3 == null)
            header3 = context.getDrawable(R.drawable.header3);

        if (header2 == null)
            header2 = context.getDrawable(R.drawable.header2);

        if (vIcon1 == null)
            vIcon1 = context.getDrawable(R.drawable.youtubelogo);

        if (vIcon2 == null)
            vIcon2 = context.getDrawable(R.drawable.aicon);

        if (fIcon == null)
            fIcon = context.getDrawable(R.drawable.ic_fb);

        if (tIcon == null)
            tIcon = context.getDrawable(R.drawable.ic_twitter);

        if (iIcon == null)
            iIcon = context.getDrawable(R.drawable.iic_internet);

        if (up == null)
            up = context.getDrawable(R.drawable.arrowup);

        if (down == null)
            down = context.getDrawable(R.drawable.arrowdown);


        // The style constants 1, 0 and 3 are bold, normal and bold italic.
        if (typeface1 == null)
            typeface1 = Typeface.create("", 1);
        if (typeface2 == null)
            typeface2 = Typeface.create("", 0);
        if (typeface3 == null)
            typeface3 = Typeface.create("", 3);

        if (mLinePaint2 == null)
            mLinePaint2 = new Paint();


        // Paint colours are reset on every construction even when the paint objects are reused;
        // drawMenu overwrites them again before drawing.
        mLinePaint2.setARGB(255, 255, 0, 0);
        mLinePaint2.setStyle(Paint.Style.FILL);

        if (visuals == null)
            visuals = new Vector<String>();

        if (tPaint == null)
            tPaint = new Paint();

        tPaint.setARGB(255, 0, 255, 0);

        if (bPaint == null)
            bPaint = new Paint();

        bPaint.setStyle(Paint.Style.FILL);
        bPaint.setARGB(255, 255, 255, 105);

        mLanderWidth = mLanderImage.getIntrinsicWidth();
        mLanderHeight = mLanderImage.getIntrinsicHeight();

        mLanderWidth2 = mLanderImage2.getIntrinsicWidth();
        mLanderHeight2 = mLanderImage2.getIntrinsicHeight();


         // The return value is ignored; only the currentVisualNumber side effect matters.
         setStartVisual();

        // With the threshold of 7, the fixed names are appended once; a second view sees 13 or
        // more names and skips loading, so no duplicates are added.
        if (visuals != null)
            if (visuals.size() < 7)
                loadFixedvisuals();
    }

    private int setStartVisual(){
        // Translates the carousel position into a row of the fixed list, e.g. index 0 highlights
        // row 11 (Dimension Shift). An index outside 0 to 12 leaves the highlight at row 0.
        switch (MainMenuActivity.mCurrentCaroueselIndex) {
            case 0:
                currentVisualNumber=11;
                break;
            case 1:
                currentVisualNumber=2;
                break;
            case 2:
                currentVisualNumber=1;
                break;
            case 3:
                currentVisualNumber=7;
                break;
            case 4:
                currentVisualNumber=10;
                break;
            case 5:
                currentVisualNumber=8;
                break;
            case 6:
                currentVisualNumber=4;
                break;
            case 7:
                currentVisualNumber=3;
                break;
            case 8:
                currentVisualNumber=9;
                break;
            case 9:
                currentVisualNumber=0;
                break;
            case 10:
                currentVisualNumber=12;
                break;
            case 11:
                currentVisualNumber=6;
                break;
            case 12:
                currentVisualNumber=5;
                break;
        }

        return 0;
    }


    @Override
    public void onDraw(Canvas canvas) {

        // The size is refreshed before drawing so that the layout and the tap tests follow the
        // current view size.
        mCanvasWidth = getWidth();
        mCanvasHeight = getHeight();
        headerTexttHeight = mCanvasHeight / 18;
        totalsizeOld = mCanvasWidth * mCanvasHeight;

        drawMenu(canvas);
    }


    private void drawMenu(Canvas canvas) {

        int x, y;


        // Views at least 300 by 350 use normal text at one 28th of the height; smaller views use
        // bold text at one 20th of the height.
        if (mCanvasWidth >= 300 && mCanvasHeight >= 350) {
            tPaint.setTypeface(typeface2);
            tPaint.setTextSize(mCanvasHeight / 28);
        } else{
            tPaint.setTypeface(typeface1);
            tPaint.setTextSize(mCanvasHeight / 20);
        }

        bPaint.setARGB(255, 255, 155, 255);

        // Row height is 1.6 times the font's ascent above the baseline (top is negative, hence the
        // minus); e.g. a top of -50 gives rows 80 pixels high.
        int textV0 = -(int) (tPaint.getFontMetrics().top * 16) / 10;

        // Views larger than 600000 pixels tile mLanderImage, others mLanderImage2. The loops cover
        // 2.4 times the view size, stepping by the image's intrinsic size; e.g. a 1080 by 1920
        // view with a 256-pixel tile draws 11 columns by 18 rows.
        if (totalsizeOld > 600000) {
            if (mLanderImage != null) {
                for (x = 0; x < mCanvasWidth * 24 / 10; x += mLanderWidth)
                    for (y = 0; y < mCanvasHeight * 24 / 10; y += mLanderHeight) {
                        mLanderImage.setBounds(x, y, mLanderWidth + x, mLanderHeight + y);
                        if (canvas != null)
                            mLanderImage.draw(canvas);
                    }
            }
        } else {

            if (mLanderImage2 != null) {
                for (x = 0; x < mCanvasWidth * 24 / 10; x += mLanderWidth2)
                    for (y = 0; y < mCanvasHeight * 24 / 10; y += mLanderHeight2) {
                        mLanderImage2.setBounds(x, y, mLanderWidth2 + x, mLanderHeight2 + y);
                        if (canvas != null)
                            mLanderImage2.draw(canvas);
                    }
            }
        }
        int count2 = 0;
        int pos = 0;
        String visualText;
        Rect rect;


        // count and count2 advance together, so row i draws name i at y = i times the row height,
        // with the text baseline two thirds of the way down the row.
        for (int count = 0; count < sizePE; ++count) {

            visualText = visuals.elementAt(count2); // a visual name

            // The highlight is a dark grey bar the full width of the row, drawn before the text so
            // the name stays on top.
            if (count2 == currentVisualNumber) {
                bPaint.setStyle(Paint.Style.FILL);
                bPaint.setARGB(255, 77, 77, 77);

                rect = new Rect(0, pos, mCanvasWidth, pos + textV0);

                if (canvas != null)
                    canvas.drawRect(rect, bPaint);
            }

            visualText.lastIndexOf('.');

            // Rows 0 to 12 are the fixed names in white; rows 13 and 14, appended only for unpaid
            // users, are green.
            if (count < 13)
                tPaint.setARGB(255, 255, 255, 255);
            else
                if (count == 13)
                    tPaint.setARGB(255, 0, 196, 118);
               else
                if (count == 14)
                    tPaint.setARGB(255, 0, 196, 118);

            if (canvas != null)
                canvas.drawText(visualText, frameStart
                        , pos + textV0 * 2 / 3, tPaint);

            // Row tops are recorded during the draw for startEffect; rows 10 to 13 are derived
            // from row 9, so they are set only when at least 10 rows are drawn. Example: with
            // 80-pixel rows, row 9 starts at 720 and visualHeight14 is 1040.
            if (count == 1)
                visualHeight2 = pos;
            else
                if (count == 2)
                    visualHeight3 = pos;
                else
                if (count == 3)
                    visualHeight4 = pos;
                else
                if (count == 4)
                    visualHeight5 = pos;
                else
                if (count == 5)
                    visualHeight6 = pos;
                else
                if (count == 6)
                    visualHeight7 = pos;
                else
                if (count == 7)
                    visualHeight8 = pos;
                else
                if (count == 8)
                    visualHeight9 = pos;
                else
                if (count == 9) {
                    visualHeight10 = pos;
                    visualHeight11 = pos + textV0;
                    visualHeight12 = pos + textV0 * 2;
                    visualHeight13 = pos + textV0 * 3;
                    visualHeight14 = pos + textV0 * 4;
                }

            count2++;
            pos += textV0;
        }

        // The header height is measured at the header text size, then the paint is shrunk to one
        // 29th of the height for the strip labels.
        tPaint.setTextSize(headerTexttHeight);
        tPaint.setARGB(255, 0, 0, 0);

        // textHeight is twice the ascent plus 2 pixels; it is both the header band height and the
        // unit for laying out the strip below it.
        textHeight = -(int) (tPaint.getFontMetrics().top * 2) + 2;

        tPaint.setTextSize(mCanvasHeight / 29);

        // Drawn after the list, so the header band lies over rows 13 onward.
        paintHeader(canvas, textHeight);

        if (cast) paintArrows(canvas, textHeight, true);
        else
            paintSocial(canvas, textHeight, true);
    }

    private void paintHeader(Canvas canvas, int textHeight2) {
        // Paid users get header2, others header3; either one fills the band from visualHeight14 to
        // visualHeight14 + textHeight across the full width.
        if (MainMenuActivity.paid) {
            if (header2 != null) {
                header2.setBounds(0, visualHeight14, mCanvasWidth, visualHeight14 + textHeight2);
                if (canvas != null) header2.draw(canvas);
            }
        } else {
            if (header3 != null) {
                header3.setBounds(0, visualHeight14, mCanvasWidth, visualHeight14 + textHeight2);
                if (canvas != null) header3.draw(canvas);
            }
        }
    }

    private void paintArrows(Canvas canvas, int textHeight2, boolean color) {

        // scale is 1.3 times textHeight; the arrows start at three quarters of that, about 0.975
        // textHeight below visualHeight14, right at the bottom of the header band.
        int scale = textHeight2 * 13 / 10;

        if (color) tPaint.setARGB(255, 255, 255, 255);


        if (canvas != null)  {
            // The labels sit at the outer sides and the arrows in the third and fourth sixths,
            // matching startSocialMedia, where the left three sixths speed up and the right three
            // slow down.
            canvas.drawText(getStringById(R.string.fast), 0, visualHeight14 + textHeight2 * 3 / 2, tPaint);
        }

        if (up != null) {

            up.setBounds(mCanvasWidth * 2 / 6, visualHeight14 + scale * 3 / 4, mCanvasWidth * 3 / 6, visualHeight14 + textHeight2 * 2);
            up.draw(Objects.requireNonNull(canvas));
        }

        if (down != null) {

            down.setBounds(mCanvasWidth * 3 / 6, visualHeight14 + scale * 3 / 4, mCanvasWidth * 4 / 6, visualHeight14 + textHeight2 * 19 / 10);
            down.draw(Objects.requireNonNull(canvas));
        }

        if (canvas != null)
            canvas.drawText(getStringById(R.string.slow), mCanvasWidth * 4 / 6, visualHeight14 + textHeight2 * 3 / 2, tPaint);
    }

    private void paintSocial(Canvas canvas, int textHeight2, boolean color) {

        int scale = textHeight2 * 13 / 10;

        // The outer icons start one textHeight below visualHeight14 and the inner ones at scale
        // (1.3 textHeight); all end at twice textHeight. Icons fill sixths 0, 1, 3, 4 and 5 of the
        // width, matching the columns of determineSocial; sixth 2 has no icon.
        if (canvas != null) {

            if (vIcon1 != null) {
                vIcon1.setBounds(0, visualHeight14 + textHeight2, mCanvasWidth / 6, visualHeight14 + textHeight2 * 2);
                vIcon1.draw(canvas);
            }

            if (fIcon != null) {
                fIcon.setBounds(mCanvasWidth / 6, visualHeight14 + scale, mCanvasWidth * 2 / 6, visualHeight14 + textHeight2 * 2);
                fIcon.draw(canvas);
            }

            if (tIcon != null) {
                tIcon.setBounds(mCanvasWidth * 3 / 6, visualHeight14 + scale, mCanvasWidth * 4 / 6, visualHeight14 + textHeight2 * 2);
                tIcon.draw(canvas);
            }

            if (iIcon != null) {
                iIcon.setBounds(mCanvasWidth * 4 / 6, visualHeight14 + scale, mCanvasWidth * 5 / 6, visualHeight14 + textHeight2 * 2);
                iIcon.draw(canvas);
            }

            if (vIcon2 != null) {
                vIcon2.setBounds(mCanvasWidth * 5 / 6, visualHeight14 + textHeight2, mCanvasWidth * 6 / 6, visualHeight14 + textHeight2 * 2);
                vIcon2.draw(canvas);
            }
        }

        if (color)
            tPaint.setARGB(255, 255, 255, 255);

        // The label baseline at 1.27 textHeight lies just above the tops of the inner icons.
        if (canvas != null)
            canvas.drawText(   "   Find & Support us here:    ", mCanvasWidth / 6, visualHeight14 + textHeight2 * 127 / 100, tPaint);
    }

    /**
     * gets a localized string for the resource id
     */
    private String getStringById(int resId) {
        return getContext().getResources().getString(resId);
    }


    /**
     * Appends the 13 fixed names, whose order fixes the visual number sent to the presentation,
     * plus two localized entries for unpaid users, then records the count drawMenu uses (15
     * unpaid, 13 paid).
     */
    private void loadFixedvisuals() {
        visuals.addElement("Morphing Leaf");
        visuals.addElement("Space Lotus Journey");
        visuals.addElement("Shapeshifter");
        visuals.addElement("Runner In The UFO");
        visuals.addElement("Morphing Galaxy");
        visuals.addElement("Interdimensional Tunnel");
        visuals.addElement("Pulsating Galaxy");
        visuals.addElement("Alien Hypnotizer");
        visuals.addElement("Radio Wave Flight");
        visuals.addElement("Cosmic Journey");
        visuals.addElement("Telepathic Propeller");
        visuals.addElement("Dimension Shift");
        visuals.addElement("Morphing Tunnels");

        if (!MainMenuActivity.paid) {
            visuals.addElement(getStringById(R.string.visual_experience_1));
            visuals.addElement(getStringById(R.string.visual_experience_2));
        }

        sizePE = visuals.size();
    }


    /**
     * Splits the view width into six equal columns numbered 14 to 19 from the left; e.g. at width
     * 1200, x = 700 falls in 600 to 800 and gives 17. An x outside 0 to the width gives 0, which
     * startSocialMedia ignores.
     */
    private int determineSocial(int x){

        int action = 0;

        if (x >= 0 && x < mCanvasWidth / 6)
            action = 14;
        else
        if (x >= mCanvasWidth / 6&& x < mCanvasWidth * 2 / 6)
            action = 15;
        else
        if (x >= mCanvasWidth * 2 / 6&& x < mCanvasWidth * 3 / 6)
            action = 16;
        else
        if (x >= mCanvasWidth * 3 / 6 && x < mCanvasWidth * 4 / 6)
            action = 17;
        else
        if (x >= mCanvasWidth * 4 / 6&& x < mCanvasWidth * 5 / 6)
            action = 18;
        else
        if (x >= mCanvasWidth * 5 / 6&& x < mCanvasWidth * 6 / 6)
            action = 19;

        return action;
    }

    private void startEffect(int action, int y) {

        // Maps the tap's y to the row whose top lies at or above it, checking from the bottom row
        // upward; anything above visualHeight2, including negative y, is row 0. Example with
        // 80-pixel rows: y = 450 lies between visualHeight6 (400) and visualHeight7 (480), giving
        // action 5. If no band matches, the passed-in 20 survives and nothing happens.
        if (y >= visualHeight13 && y < visualHeight14)
            action = 12;
        else
        if (y >= visualHeight12 && y < visualHeight13)
            action = 11;
        else if (y >= visualHeight11 && y < visualHeight12)
            action = 10;
        else
        if (y >= visualHeight10 && y < visualHeight11)
            action = 9;
        else
        if (y >= visualHeight9 && y < visualHeight10)
            action = 8;
        else
        if (y >= visualHeight8 && y < visualHeight9)
            action = 7;
        else
        if (y >= visualHeight7 && y < visualHeight8)
            action = 6;
        else
        if (y >= visualHeight6 && y < visualHeight7)
            action = 5;
        else
        if (y >= visualHeight5 && y < visualHeight6)
            action = 4;
        else
        if (y >= visualHeight4 && y < visualHeight5)
            action = 3;
        else
        if (y >= visualHeight3 && y < visualHeight4)
            action = 2;
        else
        if (y >= visualHeight2 && y < visualHeight3)
            action = 1;
        else
        if (y < visualHeight2)
            action = 0;

        // currentVisualNumber is updated even if loading failed, since loadEffectTouchScreen
        // catches its own exceptions; MainMenuActivity.showingFullDialog is cleared as well.
        if (action < 13) {
            loadEffectTouchScreen(action);
            currentVisualNumber = action;
            MainMenuActivity.showingFullDialog = false;
        }
    }


    private void startSocialMedia(int action) {

        // The cast service is a process-wide instance from the Cast library; it is fetched on
        // every tap and cast to this app's PresentationService.
        PresentationService presentationService =
                (PresentationService) CastRemoteDisplayLocalService.getInstance();

        if (cast) {

            // With no presentation on the cast display yet, strip taps do nothing.
            if (presentationService.getmPresentation() == null) {
                return;
            }
            // left half speeds the visual up, right half slows it down
            switch (action) {
                case 14:
                case 15:
                case 16:
                    if (presentationService.getmPresentation().getChoosenTVisual() != null)
                        presentationService.getmPresentation().getChoosenTVisual().increaseSpeed();
                    break;
                case 17:
                case 18:
                case 19:
                    if (presentationService.getmPresentation().getChoosenTVisual() != null)
                      presentationService.getmPresentation().getChoosenTVisual().decreaseSpeed();
                    break;
            }
        } else {
            // Without casting, each column opens a link through socialHandler, which exists only
            // after setCast has been called; columns 14 and 19 both call youtube_Click.
            switch (action) {
                case 14: //youtube
                    socialHandler.youtube_Click();
                    break;
                case 15: //fb
                    socialHandler.fb_Click();
                    break;
                case 16: // gplus
                    socialHandler.gplus_Click();
                    break;
                case 17: // twitter
                    socialHandler.twitter_Click();
                    break;
                case 18: // browser
                    socialHandler.browser_Click();
                    break;
                case 19:
                    socialHandler.youtube_Click();
                    break;
            }
        }
    }

    private void loadEffectTouchScreen(int action) {

        // The current GL visual is cleared before switching, whether or not the switch succeeds.
        GLActivity.currentTVisual = null;

        // Any exception from the switch, such as a null presentation or ae not being a
        // MainMenuActivity, is printed and otherwise ignored.
        try {

            if (action < 13) {
                // When casting, the row index is passed straight to the presentation as the visual
                // number; otherwise the activity set through setAE handles the choice.
                if (cast) {
                    PresentationService presentationService =
                            (PresentationService) CastRemoteDisplayLocalService.getInstance();
                    presentationService.getmPresentation().changeVisual(action);
                } else {
                    ((MainMenuActivity) ae).choosingVisual();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAE(InAppActivity ae) {
        // Stored in a static field, so the last call from any instance is what every view uses.
        MainMenuView.ae = ae;
    }

    public void setCast(boolean cast, Activity ae) {
        this.cast = cast;
        // The only place socialHandler is created, so this must run before a non-cast strip tap.
        socialHandler = new SocialHandler(ae);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int x,y;

            // Only finger lifts act; every event still triggers a redraw and is consumed by
            // returning true.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                x = (int) event.getX();
                y = (int) event.getY();

                int action;

                // Tap zones from top to bottom are the list rows above visualHeight14, the header
                // band of textHeight that opens the settings screen, and the strip below it, split
                // by x. Before the first draw all of these bounds are 0, so every tap lands in the
                // strip.
                if (y >= visualHeight14 && y < visualHeight14 + textHeight) {
                    if (myContext != null)
                        myContext.startActivity(new Intent(myContext, SettingsActivityCast.class));
                }
                else  if (y >= visualHeight14) {
                    action = determineSocial(x);
                    startSocialMedia(action);
                }
                   else {
                    action = 20;
                    startEffect(action, y);
                }

            }

        invalidate();
        return true;
    }

}
