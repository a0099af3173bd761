/*
 * Draws a preview of a color scheme onto a Graphics. resolveColor turns each abstract SchemeColor
 * into a concrete Color by passing it through the scheme's theme and then its palette.
 * paintWithMode chooses a layout from the requested size: at or below the default width or height
 * it draws one compact panel with sample text, a three-faced arrow, an underlined hyperlink and
 * six accent swatches; otherwise it splits the area into two paintPreviewBox halves. Every fill
 * and stroke goes through toDisplayColor, so the same drawing comes out either in full color or in
 * grayscale.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import com.tf.common.awt.ColorTransform;
import com.tf.common.i18n.LocaleManager;
import com.tf.common.util.BidiUtil;
import com.tf.drawing.ColorPalette;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorTheme;
import com.tf.drawing.SchemeColor;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.showviewer.util.ColorUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.util.Locale;

/**
 * 색상 구성표의 미리보기를 수행합니다.
 */
public class ColorSchemePreview {
    /** 색상 구성표 Object. */
    private ColorScheme scheme;

    /**
     * 색상 구성표 Object를 생성합니다.
     * 
     * @param scheme 색상 구성표 Object.
     */
    public ColorSchemePreview(ColorScheme scheme) {
        // The scheme is stored as given. paintWithMode draws nothing when it is null, but
        // getPalette, getTheme, copy and equals dereference it directly.
        this.scheme = scheme;
    }

	/**
	 * 색상 구성표 Object를 반환합니다.
	 * @return 색상 구성표 Object
	 */
    public ColorScheme getScheme() {
        return this.scheme;
    }

    /**
     * Returns the same stored reference as getScheme.
     */
    public ColorScheme getColorScheme() {
        return this.scheme;
    }
    
    /**
     * 팔레트를 반환합니다.
     */
    public ColorPalette getPalette() {
        return this.scheme.getPalette();
    }
    
    /**
     * 테마를 반환합니다.
     */
    public ColorTheme getTheme() {
        return this.scheme.getTheme();
    }
    
    /**
     * 객체를 복사합니다.
     * 
     * @return 복사된 객체.
     */
    public ColorSchemePreview copy() {
        // Wraps scheme.copy() in a new preview instead of sharing this instance; clone delegates
        // to this method.
        return new ColorSchemePreview(this.scheme.copy());
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ColorSchemePreview) {
            // Only the palettes are compared, so two previews whose themes differ but whose
            // palettes are equal count as equal. A null obj fails instanceof and yields false.
            return ((ColorSchemePreview)obj).getPalette().equals(this.getPalette());
        } else {
            return false;
        }
    }
    
	/**
	 * Resolve a color from the drawing color.
	 * 
	 * @param drawingColor
	 *            drawing color.
	 * @return the color after it is resolved.
	 */
	private Color resolveColor(SchemeColor drawingColor) {
		// Two lookups run on every call: the theme maps the slot, then the palette turns the
		// result into a Color. Nothing is cached, so changes to the scheme show up on the next
		// paint.
		return this.scheme.getPalette().getColor(this.scheme.getTheme().mapColor(drawingColor));
	}
    
    /**
     * 미리보기를 수행합니다.
     * 
     * @param g
     *            Graphics Object.
     * @param x
     *            매개 변수 중 하나. X-Y 좌표에서 X 좌표. 현재 그릴 영역의 시작 위치입니다.
     * @param y
     *            매개 변수 중 하나. X-Y 좌표에서 Y 좌표. 현재 그릴 영역의 시작 위치입니다.
     * @param size
     *            미리보기 크기 정보.
     */
    public void paint(Graphics g, int x, int y, ColorSchemeSize size) {
        // Same as paintWithMode with useColor set to true.
        paintWithMode(g, x, y, size, true); // full color
    }
    
    /**
     * 미리보기를 수행합니다.
     * 
     * @param g
     *            Graphics Object.
     * @param x
     *            매개 변수 중 하나. X-Y 좌표에서 X 좌표. 현재 그릴 영역의 시작 위치입니다.
     * @param y
     *            매개 변수 중 하나. X-Y 좌표에서 Y 좌표. 현재 그릴 영역의 시작 위치입니다.
     * @param size
     *            미리보기 크기 정보.
     * @param useColor
     *           If true colored, else grayscaled.
     */
    public void paintWithMode(Graphics g, int x, int y, ColorSchemeSize size, boolean useColor) {
    	// A null scheme returns before the Graphics is touched, so the caller's color, font and
    	// translation stay unchanged.
    	if(this.scheme == null){
    		return;
    	}
        
        // 변경되기전 값들을 설정
        Color backupColor = g.getColor();
        // The font and color saved here are restored at the end of the method, after the
        // translation has been undone.
        Font backupFont = g.getFont();
        
        // All font sizes that follow are derived from this default font, including the one
        // paintPreviewBox saves and builds on.
        g.setFont(ColorUtil.getDefaultFont());
        
        // 가로나 세로가 기본 크기 이하인 경우
        if (size.width <= ColorSchemeSize.Default.width || size.height <= ColorSchemeSize.Default.height) {
        	// 마진
            int marginSizeX = 0;
            // With both margins at 0 the preview fills the whole area (previewSizeX = size.width)
            // and the x/y shifts below add nothing.
            int marginSizeY = 0;
            
            // 미리보기 이미지 크기는 전체 이미지에서 마진만 뺀것
            int previewSizeX = size.width - marginSizeX;
            int previewSizeY = size.height - marginSizeY;
            
            // This fills with whatever color the caller left on g; the bg1 fill below then covers
            // the same rectangle, because the margins are 0.
            g.fillRect(x, y, size.width, size.height);

            x += marginSizeX / 2;
            y += marginSizeY / 2;

            // From here on, coordinates are relative to the preview's corner. The translate(-x,
            // -y) near the end of the method undoes this for both layouts.
            g.translate(x, y);
            
            // 미리보기 영역을 백그라운드 색상으로 채운다.
            g.setColor(toDisplayColor(resolveColor(SchemeColor.bg1), useColor));

            g.fillRect(0, 0, previewSizeX, previewSizeY);
            
            // 기출되는 스트링을 가져오고 font를 새로 설정한다.
            String buff = TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_STRING_TEXT");
            
            final int sparedSpace = 5;
            
            // The sample text starts one point larger than the default and bold.
            g.setFont(new Font(g.getFont().getFontName(), Font.BOLD, g.getFont().getSize()+1));
            FontMetrics metrics = g.getFontMetrics();
            int stringWidth = metrics.stringWidth(buff);
            
            // 문자열이 영역보다 넓으면 font size를 줄여준다.
            if (stringWidth > previewSizeX / 2 - sparedSpace) {
                // The text must fit the left half minus 5 px; the font loses one point per pass
                // until it does. For previewSizeX 72 the limit is 72 / 2 - 5 = 31.
                while (stringWidth > previewSizeX / 2 - sparedSpace) {
                    Font f = g.getFont();
                    g.setFont(new Font(f.getFontName(), Font.BOLD, f.getSize() - 1));
                    stringWidth = g.getFontMetrics().stringWidth(buff);
                }
                // The loop measured with temporary metrics, so metrics is refreshed; the height
                // used for stringY must come from the shrunken font.
                metrics = g.getFontMetrics();
            }
            
            // previewSizeX / 4 is the centre of the left half. For width 72 and a text 30 wide: 18
            // - 15 + 5 = 8.
            int stringX = previewSizeX / 4 - stringWidth / 2 + sparedSpace;
            // For a height of 54 and a line height of 14 this gives 20, and the text is drawn 2 px
            // higher, at 18.
            int stringY = (previewSizeY - metrics.getHeight()) / 2;
            
            // 스트링 그린다
            g.setColor(toDisplayColor(resolveColor(SchemeColor.tx1), useColor));
            
            g.drawString(buff, stringX, stringY - 2);

            // 에셋
            final int assetWidth = 16;
            final int assetHeight = 10;
            
            // The cast requires a Graphics2D; any other Graphics makes it throw
            // ClassCastException.
            Graphics2D g2D = (Graphics2D)g;
            
            // Antialiasing is on only while the arrow polygons are drawn; it is switched off again
            // after them, not restored to its earlier value.
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            
            // 화살표를 그리자
            int polyX = previewSizeX - (assetWidth + 10);
            // The arrow is 16 px wide with its right edge 10 px inside the panel (polyX =
            // previewSizeX - 26), and its top sits 12 px above the text baseline, so arrow and
            // text share one band.
            int polyY = stringY - assetHeight - 2;
            
            // 화살표의 앞부분을 그린다.
            g2D.setColor(toDisplayColor(ColorTransform.tint(resolveColor(SchemeColor.accent1), 0.3f), useColor));
            
			// The top face is a diamond through the left, bottom, right and top points around
			// polyY (16 wide, 10 tall), filled with accent1 tinted by 0.3 and outlined in a darker
			// accent1.
			Polygon poly = new Polygon();
			poly.addPoint(polyX, polyY);
			poly.addPoint(polyX + assetWidth / 2, polyY + assetHeight / 2);
			poly.addPoint(polyX + assetWidth, polyY);
			poly.addPoint(polyX + assetWidth / 2, polyY - assetHeight / 2);
			g2D.fillPolygon(poly);
            
			g2D.setColor(toDisplayColor(resolveColor(SchemeColor.accent1).darker(), useColor));
			
			g2D.drawPolygon(poly);
            
            // 화살표의 좌측부분을 그린다.
            g.setColor(toDisplayColor(resolveColor(SchemeColor.accent1), useColor));
            
            // The left face drops 10 px from the diamond's left and bottom vertices, forming a
            // parallelogram filled in plain accent1.
            Polygon poly2 = new Polygon();
            poly2.addPoint(polyX, polyY);
            poly2.addPoint(polyX, polyY + assetHeight);
            poly2.addPoint(polyX + assetWidth / 2, polyY + assetHeight / 2 + assetHeight);
            poly2.addPoint(polyX + assetWidth / 2, polyY + assetHeight / 2);
            
            g2D.fillPolygon(poly2);
            
			g2D.setColor(toDisplayColor(resolveColor(SchemeColor.accent1).darker(), useColor));
			
			g2D.drawPolygon(poly2);
            
            // 화살표의 우측부분을 그린다.
			g2D.setColor(toDisplayColor(ColorTransform.shade(resolveColor(SchemeColor.accent1), 0.2f), useColor));

            // The right face is shifted 1 px down from the diamond edge and filled with accent1
            // shaded by 0.2.
            Polygon poly3 = new Polygon();
            poly3.addPoint(polyX + assetWidth / 2, polyY + assetHeight / 2 + 1);
            poly3.addPoint(polyX + assetWidth / 2, polyY + assetHeight / 2 + assetHeight + 1);
            poly3.addPoint(polyX + assetWidth, polyY + assetHeight + 1);
            poly3.addPoint(polyX + assetWidth, polyY);
            
            g2D.fillPolygon(poly3);
            
			g2D.setColor(toDisplayColor(resolveColor(SchemeColor.accent1).darker(), useColor));

            // These are poly3's points without the +1 shift on the first three, so the outline
            // sits 1 px above the filled face.
            Polygon poly5 = new Polygon();
            poly5.addPoint(polyX + assetWidth / 2, polyY + assetHeight / 2);
            poly5.addPoint(polyX + assetWidth / 2, polyY + assetHeight / 2 + assetHeight);
            poly5.addPoint(polyX + assetWidth, polyY + assetHeight);
            poly5.addPoint(polyX + assetWidth, polyY);
            
            g2D.drawPolygon(poly5);
            
            g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
            
            // 하이퍼 링크
            g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, g.getFont().getSize() - 2));
            // The hyperlink font is two points smaller than the sample text's final size, which
            // may already have shrunk.
            g.setColor(toDisplayColor(resolveColor(SchemeColor.hlink), useColor));
            
            metrics = g.getFontMetrics();
            buff = TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_STRING_HYPERLINK");
            stringWidth = metrics.stringWidth(buff);
            
            final int space = 3;
            final int paddingSpace = 5;

            // The hyperlink has to fit previewSizeX minus 8 (3 px of space plus 5 px of padding).
            boolean reduceSize = (stringWidth > previewSizeX - (space + paddingSpace));
            // In a French locale the text is always cut and given "...", even when it would fit.
            if ("fr".equals(LocaleManager.getLocale().getLanguage())) { //$NON-NLS-1$
                reduceSize = true;
            }
            
            if (reduceSize) {
                // 사이즈를 줄이지 않는다. 단지 스트링을 자르고 ...을 붙인다.
                int limit = previewSizeX - (space + paddingSpace) - metrics.stringWidth("...");
                // Characters are removed from the end until the text fits the width left after the
                // ellipsis. For width 72 and a "..." 9 px wide the limit is 72 - 8 - 9 = 55.
                while (stringWidth > limit) {
                    buff = buff.substring(0, buff.length() - 1);
                    stringWidth = metrics.stringWidth(buff);
                }
                buff = buff + "...";
                stringWidth = metrics.stringWidth(buff);
            } else {
            	// enlarge the font if we have room
            	g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, g.getFont().getSize() + 1));
            	// One point larger is tried, and it is kept only if the text still fits
            	// previewSizeX - 8.
            	metrics = g.getFontMetrics();
            	stringWidth = metrics.stringWidth(buff);
            	// check for enlargement length
            	if ( stringWidth > previewSizeX - (space + paddingSpace) ) {
            		// enlargement not allowed
                	g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, g.getFont().getSize() - 1));
                	// If it does not fit, the font drops back one point, to the size it had before
                	// the attempt.
                	metrics = g.getFontMetrics();
                	stringWidth = metrics.stringWidth(buff);
            	}
            }
            
            // 스트링이 될 위치를 구한다.
            stringX = previewSizeX - stringWidth - paddingSpace;
            // The hyperlink is right-aligned with 5 px of padding, and its baseline sits 8 px
            // above the bottom edge.
            stringY = previewSizeY - 8;
            
            g.drawString(buff, stringX, stringY);
            
            // 밑줄 (-) 그린다.
            final int heightSpace = 1;
            
            // The underline lies 1 px below the font's descent and spans exactly the measured text
            // width.
            g.drawLine(stringX, stringY + metrics.getDescent() + heightSpace, stringX + stringWidth, stringY + metrics.getDescent() + heightSpace);
            
            // 색상 견본
            final int swatchSpace = space;
            // Each swatch is one eighth of the width, and six swatches with 3 px gaps are laid out
            // in one row.
            final int swatchSize = previewSizeX / 8;
            final int swatchWidth = swatchSize;
            final int swatchHeight = swatchSize;
            // This centres the row. For width 72: the swatch size is 9, the row is (9 + 3) * 6 =
            // 72, so swatchX = 0 / 2 + 1 = 1.
            final int swatchX = (previewSizeX - (swatchSize + swatchSpace) * 6) / 2 + 1;
            // The swatches end one line height above the hyperlink's baseline, so they sit just
            // above the link text.
            final int swatchY = stringY - metrics.getHeight() - swatchHeight;
            
            // Accent 1
            g.setColor(toDisplayColor(resolveColor(SchemeColor.accent1), useColor));
            // Each swatch is filled and then outlined in black; drawRect covers one pixel more
            // than fillRect on each axis, so the outline encloses the fill.
            g.fillRect(swatchX, swatchY, swatchWidth, swatchHeight);
            g.setColor(Color.BLACK);
            g.drawRect(swatchX, swatchY, swatchWidth, swatchHeight);
            
            // Accent 2
            g.setColor(toDisplayColor(resolveColor(SchemeColor.accent2), useColor));
            // The nth swatch is shifted right by n * (swatchSize + swatchSpace).
            g.fillRect(swatchX + swatchSize + swatchSpace, swatchY, swatchWidth, swatchHeight);
            g.setColor(Color.BLACK);
            g.drawRect(swatchX +  swatchSize + swatchSpace, swatchY, swatchWidth, swatchHeight);
            
            // Accent 3
            g.setColor(toDisplayColor(resolveColor(SchemeColor.accent3), useColor));
            g.fillRect(swatchX + (swatchSize + swatchSpace) * 2, swatchY, swatchWidth, swatchHeight);
            g.setColor(Color.BLACK);
            g.drawRect(swatchX + (swatchSize + swatchSpace) * 2, swatchY, swatchWidth, swatchHeight);
            
            // Accent 4
            g.setColor(toDisplayColor(resolveColor(SchemeColor.accent4), useColor));
            g.fillRect(swatchX + (swatchSize + swatchSpace) * 3, swatchY, swatchWidth, swatchHeight);
            g.setColor(Color.BLACK);
            g.drawRect(swatchX + (swatchSize + swatchSpace) * 3, swatchY, swatchWidth, swatchHeight);
            
            // Accent 5
            g.setColor(toDisplayColor(resolveColor(SchemeColor.accent5), useColor));
            g.fillRect(swatchX + (swatchSize + swatchSpace) * 4, swatchY, swatchWidth, swatchHeight);
            g.setColor(Color.BLACK);
            g.drawRect(swatchX + (swatchSize + swatchSpace) * 4, swatchY, swatchWidth, swatchHeight);
            
            // Accent 6
            g.setColor(toDisplayColor(resolveColor(SchemeColor.accent6), useColor));
            g.fillRect(swatchX + (swatchSize + swatchSpace) * 5, swatchY, swatchWidth, swatchHeight);
            g.setColor(Color.BLACK);
            g.drawRect(swatchX + (swatchSize + swatchSpace) * 5, swatchY, swatchWidth, swatchHeight);
            
            
        } else {
            // 큰 미리보기 이미지를 그려준다.
            int width = size.width;
            int height = size.height;
            
            // The large layout draws no backdrop; each box paints its own background.
            g.translate(x, y);
            
            // The left half uses bg2 for the background and tx2 for both text and outlines. With
            // an odd width one column is lost, for example 145 gives two halves of 72 at x 0 and
            // 72.
            this.paintPreviewBox(g, 0, 0, width / 2, height, 
							resolveColor(SchemeColor.bg2),
							resolveColor(SchemeColor.tx2), 
							resolveColor(SchemeColor.tx2),
							useColor);
            
            // The right half uses bg1 and tx1, the same pair the compact layout uses.
            this.paintPreviewBox(g, width / 2, 0, width / 2, height, 
						resolveColor(SchemeColor.bg1),
						resolveColor(SchemeColor.tx1), 
						resolveColor(SchemeColor.tx1),
						useColor);
        }
        
        // 값들 원복
        g.translate(-x, -y);
        
        // Color and font are restored here for both layouts; the antialiasing hint is left off.
        g.setColor(backupColor);
        g.setFont(backupFont);
    }
    
    /**
     * Paints one half of the large layout at a box-relative position: bg1 fills the box, fg colors
     * the sample text, and stroke outlines the swatches. The font is restored before returning,
     * but the color is left changed, and paintWithMode restores it.
     */
    private void paintPreviewBox(Graphics g, int x, int y, int width, int height, 
			Color bg1, Color fg, Color stroke, boolean useColor) {
    	
        // 변경되기 전 값들을 설정
        Font backupFont = g.getFont();
        
        // 박스를 배경색으로 채운다.
        g.setColor(toDisplayColor(bg1, useColor));
        // The fill is inset by 1 px at the top-left but keeps the full width, so it covers x+1
        // through x+width and height-1 rows.
        g.fillRect(x + 1, y + 1, width, height - 1);
        
        // 미리 보기에 보여지는 스트링들
        String strText = TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_STRING_TEXT");
        String strHyperlink = TaskPaneUtils.getString("IDS_TASK_COLORSCHEME_STRING_HYPERLINK");
        
        // 화살표의 크기
        final int smallAssetWidth = 20;
        // The arrow is larger here than in the compact layout, 20 by 12 against 16 by 10.
        final int smallAssetHeight = 12;

        // 사이즈에 맞춰서 박스에 그려줄 스트링의 font size를 설정해준다.
        g.setFont(new Font(backupFont.getFontName(), Font.BOLD, backupFont.getSize() + 1));
        FontMetrics metrics = g.getFontMetrics();
        // 스트링의 좌표를 구하기 위해 스트링의 길이를 구해온다.
        int stringWidth = metrics.stringWidth(strText);
        
        // 스트링이 space 보다 짧으면 이미 이 사이즈는 Default 임으로 작업할 필요가 없다. 
        // 다만 길면 사이즈를 줄여야하고 줄이면서 space와 짧아지는지 체크해준다.
        final int sparedSpace = 5;
        // Shrinking starts only when the text exceeds width less 25 (5 plus the arrow width), and
        // goes on until it fits that width; width 150 triggers above 125 and shrinks to 125.
        if (stringWidth > width - sparedSpace - smallAssetWidth) {// check if the string exceed the size of box we give
            while (stringWidth > width - sparedSpace - smallAssetWidth) {// shrink the size of the font
                Font f = g.getFont();
                g.setFont(new Font(f.getFontName(), Font.BOLD, f.getSize() - 1));
                stringWidth = g.getFontMetrics().stringWidth(strText);
            }
            
            metrics = g.getFontMetrics(); // 이미 바뀐 Font로 Metric을 얻어준다.
        }
        
        // 스트링의 높이를 하나의 String을 기준으로 잡는다.
        int stringHeight = metrics.getHeight();
        
        // 스트링을 그려준다.
        g.setColor(toDisplayColor(fg, useColor)); // 스트링의 색을 바꿔준다.
        // The text baseline sits one line height below the top of the box, 5 px in from its left
        // edge.
        g.drawString(strText, x + sparedSpace, y + stringHeight);
        
        
        
        // 화살표가 그려질 경계를 구한다.
        int polyfromX = x + 45;
        // The arrow sits at a fixed offset (45, 24) from the box corner and does not scale with
        // the box size.
        int polyfromY = y + 24;

        // 화살표를 그린다. 화살표의 앞부분을 그린다.
        Graphics2D g2D = (Graphics2D)g;
        // The arrow is drawn with antialiasing on and the hint is switched off after it, just as
        // in the compact layout.
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        
        g2D.setColor(toDisplayColor(ColorTransform.tint(resolveColor(SchemeColor.accent1), 0.3f), useColor));

		Polygon poly = new Polygon();
		poly.addPoint(polyfromX, polyfromY);
		poly.addPoint(polyfromX + smallAssetWidth / 2, polyfromY + smallAssetHeight / 2);
		poly.addPoint(polyfromX + smallAssetWidth, polyfromY);
		poly.addPoint(polyfromX + smallAssetWidth / 2, polyfromY - smallAssetHeight / 2);
		g2D.fillPolygon(poly);
        
		g2D.setColor(toDisplayColor(resolveColor(SchemeColor.accent1).darker(), useColor));
		g2D.drawPolygon(poly);
        
        // 화살표의 좌측을 그린다.
        g.setColor(toDisplayColor(resolveColor(SchemeColor.accent1), useColor));
        
        Polygon poly2 = new Polygon();
        poly2.addPoint(polyfromX, polyfromY);
        poly2.addPoint(polyfromX, polyfromY + smallAssetHeight);
        poly2.addPoint(polyfromX + smallAssetWidth / 2, polyfromY + smallAssetHeight / 2 + smallAssetHeight);
        poly2.addPoint(polyfromX + smallAssetWidth / 2, polyfromY + smallAssetHeight / 2);
        
        g2D.fillPolygon(poly2);
        
		g2D.setColor(toDisplayColor(resolveColor(SchemeColor.accent1).darker(), useColor));
		
        g2D.drawPolygon(poly2);
        
        // 화살표의 우측을 그린다.
		g2D.setColor(toDisplayColor(ColorTransform.shade(resolveColor(SchemeColor.accent1), 0.2f), useColor));
		
        Polygon poly3 = new Polygon();
        poly3.addPoint(polyfromX + smallAssetWidth / 2, polyfromY + smallAssetHeight / 2 + 1);
        poly3.addPoint(polyfromX + smallAssetWidth / 2, polyfromY + smallAssetHeight / 2 + smallAssetHeight + 1);
        poly3.addPoint(polyfromX + smallAssetWidth, polyfromY + smallAssetHeight + 1);
        poly3.addPoint(polyfromX + smallAssetWidth, polyfromY);
        
        g2D.fillPolygon(poly3);
        
		g2D.setColor(toDisplayColor(resolveColor(SchemeColor.accent1).darker(), useColor));

        Polygon poly5 = new Polygon();
        poly5.addPoint(polyfromX + smallAssetWidth / 2, polyfromY + smallAssetHeight / 2);
        poly5.addPoint(polyfromX + smallAssetWidth / 2, polyfromY + smallAssetHeight / 2 + smallAssetHeight);
        poly5.addPoint(polyfromX + smallAssetWidth, polyfromY + smallAssetHeight);
        poly5.addPoint(polyfromX + smallAssetWidth, polyfromY);
        
        // As in the compact layout, the outline reuses the right face without its 1 px downward
        // shift.
        g2D.drawPolygon(poly5);
        
        g2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        

        // 색상 견본을 그린다.
        final int swatchSpace = 0;
        final int swatchWidth = 11;
        final int swatchHeight = 33;
        final int swatchX = x + (width - (swatchWidth + swatchSpace) * 6) / 2 + 1;
        // The six bars touch each other (space 0) and all end at y + 68, with heights 33, 27, 22,
        // 17, 11 and 11. For width 72, swatchX = (72 - 66) / 2 + 1 = 4.
        final int swatchY = y + 68;
        
        // Accent 1
        g.setColor(toDisplayColor(resolveColor(SchemeColor.accent1), useColor));
        g.fillRect(swatchX, swatchY - swatchHeight, swatchWidth, swatchHeight);
        // Outlines use the stroke color passed through toDisplayColor.
        stroke = toDisplayColor(stroke, useColor);
        g.setColor(stroke);
        g.drawRect(swatchX, swatchY - swatchHeight, swatchWidth, swatchHeight);
        
        // Accent 2
        g.setColor(toDisplayColor(resolveColor(SchemeColor.accent2), useColor));
        g.fillRect(swatchX + swatchWidth + swatchSpace, swatchY - 27, swatchWidth, 27);
        g.setColor(stroke);
        g.drawRect(swatchX + swatchWidth + swatchSpace, swatchY - 27, swatchWidth, 27);
        
        // Accent 3
        g.setColor(toDisplayColor(resolveColor(SchemeColor.accent3), useColor));
        g.fillRect(swatchX + (swatchWidth + swatchSpace) * 2, swatchY - 22, swatchWidth, 22);
        g.setColor(stroke);
        g.drawRect(swatchX + (swatchWidth + swatchSpace) * 2, swatchY - 22, swatchWidth, 22);
        
        // Accent 4
        g.setColor(toDisplayColor(resolveColor(SchemeColor.accent4), useColor));
        g.fillRect(swatchX + (swatchWidth + swatchSpace) * 3, swatchY - 17, swatchWidth, 17);
        g.setColor(stroke);
        g.drawRect(swatchX + (swatchWidth + swatchSpace) * 3, swatchY - 17, swatchWidth, 17);
        
        // Accent 5
        g.setColor(toDisplayColor(resolveColor(SchemeColor.accent5), useColor));
        g.fillRect(swatchX + (swatchWidth + swatchSpace) * 4, swatchY - 11, swatchWidth, 11);
        g.setColor(stroke);
        g.drawRect(swatchX + (swatchWidth + swatchSpace) * 4, swatchY - 11, swatchWidth, 11);
        
        // Accent 6
        g.setColor(toDisplayColor(resolveColor(SchemeColor.accent6), useColor));
        g.fillRect(swatchX + (swatchWidth + swatchSpace) * 5, swatchY - 11, swatchWidth, 11);
        g.setColor(stroke);
        g.drawRect(swatchX + (swatchWidth + swatchSpace) * 5, swatchY - 11, swatchWidth, 11);
        

        // 하이퍼링크를 그려준다. (and follow-hyperlink)
        final int fontSize = 10;
        // The hyperlink starts at a fixed 10 points, not at a size derived from the sample text.
        g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, fontSize));
        final int barSpace = 3; // 스트링과 밑줄 사이 간격
        
        metrics = g.getFontMetrics();
        stringWidth = metrics.stringWidth(strHyperlink);
        
        final int paddingSpace = 8;
        // heightPaddingSpace moves the link rows down; it always changes together with the chosen
        // font size.
        int heightPaddingSpace = 6;
        
        // If the text is too wide at 10 points it is cut and given "...", and the size stays at
        // 10.
        if (stringWidth > width - paddingSpace) {
            // 사이즈를 줄이지 않는다. 단지 스트링을 자르고 ...을 붙인다.
            int limit = width - paddingSpace - metrics.stringWidth("...");
            while (stringWidth > limit) {
                strHyperlink = strHyperlink.substring(0, strHyperlink.length() - 1);
                stringWidth = metrics.stringWidth(strHyperlink);
            }
            strHyperlink = strHyperlink + "...";
            stringWidth = metrics.stringWidth(strHyperlink);
        } else {
            // 여유가 있으면 폰트를 키운다. zh, tw 에서는 조금 더 키운다.
            Locale locale = LocaleManager.getLocale();
            // Other languages get 11 points and padding 8; "zh" and "tw" get 12 points and padding
            // 11.
            if (!"zh".equals(locale.getLanguage()) && !"tw".equals(locale.getLanguage())) { //$NON-NLS-1$ //$NON-NLS-2$
                g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, fontSize + 1));
                heightPaddingSpace = 8;
            } else {
                g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, fontSize + 2));
                heightPaddingSpace = 11;
            }
            metrics = g.getFontMetrics();
            stringWidth = metrics.stringWidth(strHyperlink);
            
            // check for enlargement length
            if (stringWidth > width - paddingSpace) {// enlargement not allowed
                // If the enlarged text no longer fits, both the size and the padding return to 10
                // and 6.
                g.setFont(new Font(g.getFont().getFontName(), Font.PLAIN, fontSize));
                metrics = g.getFontMetrics();
                stringWidth = metrics.stringWidth(strHyperlink);
                heightPaddingSpace = 6;
            }
        }

        // 거리 보정값
        if (BidiUtil.isRightToLeft() || BidiUtil.isBidiEnabled()) {
            // Right-to-left or bidi-enabled locales move the link rows up by 4 px.
            heightPaddingSpace -= 4;
        }
        
        int linkHeight = metrics.getHeight();
        // barY depends on height but not on y, and both callers pass y = 0. For height 108,
        // padding 8 and a line height of 14, barY = 102.
        int barY = height + heightPaddingSpace - linkHeight; // 실제 줄을 긋는 좌표
        
        // Followed hyperlink 를 그려준다.
        g.setColor(toDisplayColor(resolveColor(SchemeColor.folHlink), useColor));
        // The followed link is centred in the box with its baseline 3 px above its underline; with
        // barY 102 that is a baseline of 99.
        g.drawString(strHyperlink, x + (width - stringWidth) / 2, barY - barSpace);
        // 밑줄 (-) 그린다.
        g.drawLine(x + (width - stringWidth) / 2, barY, x + (width - stringWidth) / 2 + stringWidth, barY);

        
        // Hyperlink 를 한 줄 위에 그려준다.
        g.setColor(toDisplayColor(resolveColor(SchemeColor.hlink), useColor));
        // The plain hyperlink goes one line higher; with barY 102 and a line height of 14 it has a
        // baseline of 85 and an underline at 88.
        g.drawString(strHyperlink, x + (width - stringWidth) / 2, barY - linkHeight - barSpace);
        g.drawLine(x + (width - stringWidth) / 2, barY - linkHeight, x + (width - stringWidth) / 2 + stringWidth, barY - linkHeight);
        
        
        
        
        // 폰트를 복원한다.
        g.setFont(backupFont);
    }
    
	/**
	 * This is the single switch between color and grayscale output; every color passes through it.
	 */
	private Color toDisplayColor(Color color, boolean useColor) {
		if (useColor) {
			return color;
		} else {
			return toGrayscale(color);
		}
	}

	private Color toGrayscale(Color color) {
		int rgb = color.getRGB();
		int red = (rgb >> 16) & 0xff;
		int green = (rgb >> 8) & 0xff;
		int blue = (rgb >> 0) & 0xff;
		// Luma weights of 0.3, 0.59 and 0.11, plus 0.5 for rounding. Pure red (255, 0, 0) gives
		// 76.5 + 0.5 = 77.
		int gray = (int) (red * .3 + green * .59 + blue * .11 + .5);
		if (gray < 0) {
			gray = 0;
		}
		if (gray > 255) {
			gray = 255;
		}
		rgb = ((rgb & 0xff000000) | (gray << 16) | (gray << 8) | (gray << 0));

		// The one-argument Color constructor ignores the alpha bits kept in rgb, so the result is
		// always opaque.
		return new Color(rgb);
	}
    
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Returns copy() without calling super.clone, so it never actually throws
		// CloneNotSupportedException.
		return this.copy();
	}
}
