package com.tf.showviewer.slideshow.xshow;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.common.SlideImageBuilder;
import com.tf.showviewer.doc.CustomShow;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.ShowOption;
import com.tf.showviewer.doc.ShowType;
import com.tf.showviewer.doc.SlideListChoice;
import com.tf.showviewer.doc.Transition;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.type.EffectClass;
import com.tf.showviewer.filter.slidetiming.type.StartType;

/**
 * The slide show: an undecorated window over the default screen (a plain window of the editor's size when the show is set
 * up to be browsed by an individual) showing one slide at a time, drawn plainly.
 * Click, Space, Right, Down, PageDown or Enter go on; Left, Up, PageUp or Backspace go back; Escape ends, as does going
 * past the last slide (unless the show loops). Hidden slides are skipped, a slide's advance-after time moves on by itself,
 * and a slide with a transition fades in. A shape whose first effect is an entrance stays hidden until the click step of
 * that effect: going on shows the slide's next click step before the next slide.
 */
public class XShowSlideShow {
	private static final int[] FADE_MILLIS = {1000, 750, 500};
	private final IShowApplication app;
	private final SlideImageBuilder builder;
	private JFrame window;
	private List<ShowDocument2> slides;
	private int pos;
	private boolean loop, useTimings;
	private Image image, previous;
	/** The click step at which each entrance-effect shape of the shown slide appears; the step shown and the slide's last. */
	private final Map<DrawingShape, Integer> appears = new IdentityHashMap<>();
	private int step, steps;
	private long fadeStart;
	private int fadeMillis;
	private final Timer advanceTimer = new Timer(0, e -> go(pos + 1));
	private final Timer fadeTimer = new Timer(30, e -> {
		if (window != null) {
			window.repaint();
		}
	});

	public XShowSlideShow(IShowApplication app) {
		this.app = app;
		builder = new SlideImageBuilder(app.getIBasePane());
		advanceTimer.setRepeats(false);
	}

	/** Shows the presentation from its first slide, or the slide range or custom show it is set up with. */
	public void start() {
		show(slidesFrom(0, true));
	}

	/** Shows the presentation from slide {@code index} (shown even when hidden) to its end. */
	public void startFrom(int index) {
		show(slidesFrom(index, false));
	}

	/** Previews the effects of the slide being edited in the editor, as AutoPreview does. */
	public void play() {
		ShowDocument2 page = app.getIBasePane().getCurrentSlide();
		if (page != null && app.getIBasePane() instanceof com.tf.show.ui.EditorBasePane pane) {
			com.tf.show.util.TimingPreviewUtil.play(EffectTiming.read(page.getSlideTiming(), page.getShapeList()), pane);
		}
	}

	/** Ends the show and closes its window. */
	public void stop() {
		advanceTimer.stop();
		fadeTimer.stop();
		if (window != null) {
			window.dispose();
			window = null;
			// The editor takes the keyboard back, so that its keys (F5) work again without a click.
			Window editor = SwingUtilities.getWindowAncestor(app.getApp());
			if (editor != null) {
				editor.toFront();
				Component owner = editor.getMostRecentFocusOwner();
				(owner != null ? owner : editor).requestFocus();
			}
		}
		slides = null;
		image = previous = null;
	}

	private List<ShowDocument2> slidesFrom(int from, boolean setup) {
		ShowDocument doc = app.getShowDocument();
		loop = SlideShowOptions.enabled && Boolean.TRUE.equals(option(doc, ShowOption.LOOP));
		useTimings = !SlideShowOptions.enabled || Boolean.TRUE.equals(option(doc, ShowOption.USE_TIMING));
		List<ShowDocument2> list = new ArrayList<>();
		int end = doc.getSlideCount();
		if (setup && SlideShowOptions.enabled) {
			Object choice = option(doc, ShowOption.SLIDE_LIST_CHOICE);
			if (choice == SlideListChoice.CUSTOMSHOW) {
				CustomShow show = doc.getCustomShow((Integer) option(doc, ShowOption.SLIDE_LIST_CHOICE_CUSTOMSHOW_ID));
				if (show != null) {
					for (Integer id : show.getSlideIds()) {
						ShowDocument2 s = doc.getSlideById(id);
						if (s != null) {
							list.add(s);
						}
					}
					return list;
				}
			} else if (choice == SlideListChoice.RANGE) {
				from = (Integer) option(doc, ShowOption.SLIDE_LIST_CHOICE_RANGE_START) - 1;
				end = Math.min(end, (Integer) option(doc, ShowOption.SLIDE_LIST_CHOICE_RANGE_END));
			}
		}
		for (int i = Math.max(from, 0); i < end; i++) {
			if (!doc.getSlide(i).isHidden() || (i == from && !setup)) {
				list.add(doc.getSlide(i));
			}
		}
		return list;
	}

	private static Object option(ShowDocument doc, ShowOption o) {
		Object v = doc.getSlideShowSettings().getProperties().get(o);
		return v != null ? v : o.getDefaultValue();
	}

	private void show(List<ShowDocument2> list) {
		advanceTimer.stop();
		fadeTimer.stop();
		if (list.isEmpty()) {
			return;
		}
		if (window == null) {
			GraphicsConfiguration gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
			JFrame w = new JFrame(gc);
			JComponent canvas = new JComponent() {
				protected void paintComponent(Graphics g) {
					paintSlide((Graphics2D) g, getWidth(), getHeight());
				}
			};
			canvas.setFocusable(true);
			canvas.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					key(e.getKeyCode());
				}
			});
			canvas.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					Transition t = slides == null ? null : slides.get(pos).getTransition();
					if (e.getButton() == MouseEvent.BUTTON3) {
						go(pos - 1);
					} else if (t == null || !Boolean.FALSE.equals(t.getAdvanceOnClick())) {
						go(pos + 1);
					}
				}
			});
			Window editor = SwingUtilities.getWindowAncestor(app.getApp());
			boolean browse = SlideShowOptions.enabled && editor != null
					&& option(app.getShowDocument(), ShowOption.SHOW_TYPE) == ShowType.BROWSE;
			w.setUndecorated(!browse);
			w.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			w.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					stop();
				}

				public void windowActivated(WindowEvent e) {
					canvas.requestFocusInWindow();
				}
			});
			w.setContentPane(canvas);
			w.setBounds(browse ? editor.getBounds() : gc.getBounds());
			window = w;
		}
		slides = list;
		pos = -1;
		image = null;
		go(0);
		window.setVisible(true);
		window.toFront();
		window.getContentPane().requestFocus();
	}

	private void key(int code) {
		switch (code) {
		case KeyEvent.VK_SPACE, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN, KeyEvent.VK_PAGE_DOWN, KeyEvent.VK_ENTER -> go(pos + 1);
		case KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_PAGE_UP, KeyEvent.VK_BACK_SPACE -> go(pos - 1);
		case KeyEvent.VK_HOME -> go(0);
		case KeyEvent.VK_END -> {
			step = steps;
			go(slides.size() - 1);
		}
		case KeyEvent.VK_ESCAPE -> stop();
		default -> {
		}
		}
	}

	/** Shows slide i of the show; past the end the show ends or starts over, before the start it stays. */
	private void go(int i) {
		if (slides == null) {
			return;
		}
		if (pos >= 0 && i == pos + 1 && step < steps) {
			step++;
			image = null;
			Transition current = slides.get(pos).getTransition();
			if (useTimings && current != null && current.getAdvanceTime() != null) {
				advanceTimer.restart();
			}
			window.repaint();
			return;
		}
		if (i >= slides.size()) {
			if (!loop) {
				stop();
				return;
			}
			i = 0;
		}
		i = Math.max(i, 0);
		Transition t = slides.get(i).getTransition();
		boolean fade = XShowSettings.enabled && i != pos && (i > pos || loop && i == 0) && image != null && t != null && t.getType() != 0;
		previous = fade ? image : null;
		fadeMillis = t == null ? 0 : FADE_MILLIS[Math.min(Math.max(t.getSpeed(), 0), 2)];
		fadeStart = System.currentTimeMillis();
		if (fade) {
			fadeTimer.start();
		}
		pos = i;
		image = null;
		readEffects(slides.get(i));
		advanceTimer.stop();
		Long after = t == null ? null : t.getAdvanceTime();
		if (useTimings && after != null) {
			advanceTimer.setInitialDelay((int) Math.max(after, 0));
			advanceTimer.start();
		}
		window.repaint();
	}

	/** Finds the click steps of the slide's main sequence and the step at which each entrance-effect shape appears. */
	private void readEffects(ShowDocument2 page) {
		appears.clear();
		step = steps = 0;
		Set<Long> seen = new HashSet<>();
		for (EffectTiming t : EffectTiming.read(page.getSlideTiming(), page.getShapeList())) {
			if (t.getTriggerShape() != null) {
				continue;
			}
			if (t.getStartType() == StartType.OnClick) {
				steps++;
			}
			if (t.getShapeId() != null && seen.add(t.getShapeId()) && t.getEffectClass() == EffectClass.Entrance) {
				for (DrawingShape s : page.getShapeList()) {
					if (s.getShapeId() == t.getShapeId()) {
						appears.put(s, steps);
					}
				}
			}
		}
	}

	/** Black screen with the slide fitted and centred, fading in over the previous one while a transition runs. */
	private void paintSlide(Graphics2D g, int w, int h) {
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, w, h);
		if (slides == null) {
			return;
		}
		ShowDocument2 page = slides.get(pos);
		Dimension d = page.getPageSize();
		double scale = Math.min(w / (double) d.width, h / (double) d.height);
		int iw = Math.max(1, (int) (d.width * scale)), ih = Math.max(1, (int) (d.height * scale));
		if (image == null || image.getWidth(null) != iw || image.getHeight(null) != ih) {
			Set<DrawingShape> hidden = Collections.newSetFromMap(new IdentityHashMap<>());
			appears.forEach((s, at) -> {
				if (at > step) {
					hidden.add(s);
				}
			});
			image = builder.createSlideImage(page, iw, ih, hidden);
		}
		int x = (w - iw) / 2, y = (h - ih) / 2;
		float alpha = previous == null ? 1 : (System.currentTimeMillis() - fadeStart) / (float) fadeMillis;
		if (alpha < 1) {
			g.drawImage(previous, x, y, null);
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
		} else {
			previous = null;
			fadeTimer.stop();
		}
		g.drawImage(image, x, y, null);
	}
}
