/*
 * Builds Android layout parameters and text sizes for the game's screens by multiplying fixed base
 * dimensions by factors from ScreenDimensionChecker.getScaleFactorForCurrentDevice. Every method
 * is static, keeps no state and needs no call order; each builds a fresh LayoutParams, scales each
 * dimension with its own factor call, truncates the result to int, then adds RelativeLayout rules,
 * margins or gravity. Widths pass TRUE as the first factor argument and heights pass FALSE. Text
 * sizes and the bottom-margin helper pass 2 as the second argument, while layout sizes pass 1.
 * isTablet buckets the screen-size enum, and the game-over font size depends on it.
 */
package com.talrovik.mysteriousrooms2.pro.config;

import static com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker.getScaleFactorForCurrentDevice;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrovik.mysteriousrooms2.pro.config.ScreenDimensionChecker.STANDARD_SCREEN_SIZE;

public class PortingConfig
{
	/**
	 * Scales the base size by the factor and truncates toward zero. For example, 18 with a factor
	 * of 1.5 gives 27, and with 1.33 gives 23.94, which becomes 23.
	 */
	public static int getTextSize(STANDARD_SCREEN_SIZE cur_scrn_siz, int text_siz) {
		float text_siz_f = text_siz;
		text_siz_f *= getScaleFactorForCurrentDevice(Boolean.FALSE, 2, Boolean.FALSE);
		return (int) text_siz_f;
	}
    
    /**
     * Uses exactly the factor call of getTextSize, so a margin and a text size given in the same
     * base units grow together.
     */
    public static int getBottomMargin(STANDARD_SCREEN_SIZE cur_scrn_siz, int bottom_mrgn) {
    	float mrgn_f = bottom_mrgn;
    	mrgn_f *= getScaleFactorForCurrentDevice(Boolean.FALSE, 2, Boolean.FALSE);
    	return (int) mrgn_f;
    }
	
	/**
	 * The width is 300 base units and the height wraps the text. The top margin of 30 uses the
	 * FALSE-argument factor, so the gap above the text follows the height scaling.
	 */
	public static LinearLayout.LayoutParams getLayoutParamsForTextView(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float mv_width = 300 * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		LinearLayout.LayoutParams prmsText = new LinearLayout.LayoutParams((int) mv_width, LayoutParams.WRAP_CONTENT);
		float top_mv = 30 * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		prmsText.setMargins(0, (int) top_mv, 0, 0);
		return prmsText;
	}
	
	
	/**
	 * Narrower than the regular text view (250 versus 300 base units) and has no margins.
	 */
	public static LinearLayout.LayoutParams getLayoutParamsForGameOverTextView(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float mv_width = 250 * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		LinearLayout.LayoutParams prmsText = new LinearLayout.LayoutParams((int) mv_width, LayoutParams.WRAP_CONTENT);
		return prmsText;
	}
	
	
	/**
	 * The caller's height is in base units and is scaled, while the width fills the parent.
	 * Gravity BOTTOM is the layout gravity the parent LinearLayout applies to this child.
	 */
	public static LinearLayout.LayoutParams getLayoutParamsForStatusLayout(STANDARD_SCREEN_SIZE cur_scrn_siz, int height) {
		float h_f = height;
		h_f *= getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) h_f);
		prms.gravity = Gravity.BOTTOM;
		return prms;
	}
	
	
	/**
	 * Applies no scaling, so the holder keeps its content's natural size and is centred in its
	 * RelativeLayout parent.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForStartResumeHolder(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		prms.addRule(RelativeLayout.CENTER_IN_PARENT);
		return prms;
	}
	
	
	/**
	 * The width of 20 and the height of 28 use separate factors, so the button's aspect ratio can
	 * change between devices. With no left or right alignment rule, the scaled left margin of 12
	 * offsets it from the parent's left edge.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForPauseButton(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float btn_wd = 20 * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float btn_hgt = 28 * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		float l_mrgn = 12 * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams((int) btn_wd, (int) btn_hgt);
		prms.leftMargin = (int) l_mrgn;
		prms.addRule(RelativeLayout.CENTER_VERTICAL);
		return prms;
	}
	
	
	/**
	 * Mirrors the pause button on the right edge: a 25 by 25 base size and a scaled right margin
	 * of 12.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForHintButton(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float btn_wd = 25 * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float btn_hgt = 25 * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		float r_mrgn = 12 * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams((int) btn_wd, (int) btn_hgt);
		prms.rightMargin = (int) r_mrgn;
		prms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		prms.addRule(RelativeLayout.CENTER_VERTICAL);
		return prms;
	}
	
	
	/**
	 * The width is given by the caller in base units and scaled. Applying both centre rules
	 * centres the holder in the parent.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForScrollViewHolder(STANDARD_SCREEN_SIZE cur_scrn_siz, int width) {
		float mv_width = width;
		mv_width *= getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams((int)mv_width, RelativeLayout.LayoutParams.WRAP_CONTENT);
		prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
		prms.addRule(RelativeLayout.CENTER_VERTICAL);
		return prms;
	}
	
	
	/**
	 * Only the left margin (50 base units) is scaled, and the button wraps its content.
	 */
	public static LinearLayout.LayoutParams getLayoutParamsForHomeButton(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		float l_mrgn = 50 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		prms.setMargins((int) l_mrgn, 0, 0, 0);
		return prms;
	}
	
	
	/**
	 * A fixed 440 by 300 base-unit box, centred horizontally and vertically.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForInstructionPopUp(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float wd = 440 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float hgt = 300 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams((int) wd, (int) hgt);
		prms.addRule(RelativeLayout.CENTER_HORIZONTAL);
		prms.addRule(RelativeLayout.CENTER_VERTICAL);
		return prms;
	}
	
	
	/**
	 * Each button is 100 by 60 base units with 5 units of margin on every side. Both margin values
	 * come from the TRUE-argument factor, so the vertical margin equals the horizontal one.
	 */
	public static LinearLayout.LayoutParams getLayoutParamsForLevelButtons(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float wd = 100 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float hgt = 60 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams((int) wd, (int) hgt);
		float m_hor = 5 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float m_vert = 5 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		prms.setMargins((int) m_hor, (int) m_vert, (int) m_hor, (int) m_vert);
		return prms;
	}
	
	
	/**
	 * Pinned to the parent's right edge, 40 scaled units in.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForSoundButton(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		float r_mrgn = 40 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		prms.setMargins(0, 0, (int) r_mrgn, 0);
		prms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		return prms;
	}
	
	
	/**
	 * Counterpart of the sound button, pinned to the left edge 40 scaled units in.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForTapButton(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		float l_mrgn = 40 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		prms.setMargins((int) l_mrgn, 0, 0, 0);
		prms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		return prms;
	}
	
	
	/**
	 * The caller's left and bottom offsets are scaled with the width and height factors
	 * respectively. No alignment rule is added, so RelativeLayout places the button from the
	 * parent's top-left.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForMoveStatusBtn(STANDARD_SCREEN_SIZE cur_scrn_siz, int m_left, int m_bottom) {
		float left_f = m_left;
		float bottom_f = m_bottom;
		float btn_wd = 34 * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float btn_hgt = 30 * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		left_f *= getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		bottom_f *= getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams((int) btn_wd, (int) btn_hgt);
		prms.setMargins((int) left_f, 0, 0, (int) bottom_f);
		return prms;
	}
	
	
	/**
	 * Same size and scaling as the status button, but the offset goes to the right margin and the
	 * button is aligned to the parent's right edge.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForMoveMusicBtn(STANDARD_SCREEN_SIZE cur_scrn_siz, int m_right, int m_bottom) {
		float right_f = m_right;
		float bottom_f = m_bottom;
		float btn_wd = 34 * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float btn_hgt = 30 * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		right_f *= getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		bottom_f *= getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams((int) btn_wd, (int) btn_hgt);
		prms.setMargins(0,  0, (int) right_f, (int) bottom_f);
		prms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		return prms;
	}
	
	
	/**
	 * A fixed 100 by 103 base-unit button with no margins; the sound button uses the same size.
	 */
	public static LinearLayout.LayoutParams getLayoutParamsForInstructionBtn(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float btn_wd = 100f * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float btn_hgt = 103f * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams((int) btn_wd, (int) btn_hgt);
		return prms;
	}
	
	
	/**
	 * Produces the same values as getLayoutParamsForStartGameBtn: 90 by 46 base units with a left
	 * margin of 10.
	 */
	public static LinearLayout.LayoutParams getLayoutParamsForResumeBtn(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float btn_wd = 90f * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float btn_hgt = 46f * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		float m_left = 10f * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams((int) btn_wd, (int) btn_hgt);
		prms.leftMargin = (int) m_left;
		return prms;
	}
	
	
	public static LinearLayout.LayoutParams getLayoutParamsForStartGameBtn(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float btn_wd = 90f * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float btn_hgt = 46f * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		float m_left = 10f * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams((int) btn_wd, (int) btn_hgt);
		prms.leftMargin = (int) m_left;
		return prms;
	}
	
	
	/**
	 * The instruction button's 100 by 103 size plus a scaled left margin of 10.
	 */
	public static LinearLayout.LayoutParams getLayoutParamsForGameSoundBtn(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float btn_wd = 100f * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float btn_hgt = 103f * getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		float m_left = 10f * getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams((int) btn_wd, (int) btn_hgt);
		prms.leftMargin = (int) m_left;
		return prms;
	}
	
    
    /**
     * The two smaller buckets map to false and the three larger ones to true. Any enum value not
     * listed keeps the initial false. A null argument throws NullPointerException at the switch.
     */
    public static boolean isTablet(STANDARD_SCREEN_SIZE cur_scrn_siz) {
    	boolean isTablet = false;
    	
    	switch (cur_scrn_siz) {
			case DIMEN_320x480:
				isTablet = false;
				break;
				
			case DIMEN_480x800:
				isTablet = false;
				break;
				
			case DIMEN_600x1024:
				isTablet = true;
				break;
				
			case DIMEN_736x1280:
				isTablet = true;
				break;
				
			case DIMEN_1920x1280:
				isTablet = true;
				break;
		}
    	
    	return isTablet;
    }
    
    
    /**
     * Returns an unscaled size, unlike getTextSize: 20 on phone buckets and 25 when isTablet is
     * true, for example for DIMEN_600x1024.
     */
    public static int getFontSizeForGameOverReason(STANDARD_SCREEN_SIZE cur_scrn_siz) {
    	int ret_siz = 20;
    	
    	if (isTablet(cur_scrn_siz)) {
    		ret_siz = 25;
    	}
    	
    	return ret_siz;
    }
    
	
	/**
	 * Anchors the button to the parent's bottom-right corner. The right and bottom margins are
	 * both 15 base units, scaled with the width and height factors respectively.
	 */
	public static RelativeLayout.LayoutParams getLayoutParamsForGameOverScrnContBtn(STANDARD_SCREEN_SIZE cur_scrn_siz) {
		float r_mrgn = 15 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.TRUE, 1, Boolean.FALSE);
		float bttm_mrgn = 15 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(Boolean.FALSE, 1, Boolean.FALSE);
		RelativeLayout.LayoutParams prms = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		prms.rightMargin = (int) r_mrgn;
		prms.bottomMargin = (int) bttm_mrgn;
		prms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		prms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		return prms;
	}

}
