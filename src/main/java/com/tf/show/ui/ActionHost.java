package com.tf.show.ui;

import com.tf.common.control.ControlCheckBoxMenuItem;
import com.tf.common.control.ControlMenuItem;
import com.tf.common.control.TFCheckBoxMenuItem;
import com.tf.common.control.TFMenu;
import com.tf.common.control.TFMenuItem;
import com.tf.common.manager.ApplicationManager;
import com.tf.common.swing.IconLoader;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.action.drawing.*;
import com.tf.show.action.edit.*;
import com.tf.show.action.file.*;
import com.tf.show.action.format.*;
import com.tf.show.action.insert.*;
import com.tf.show.action.master.*;
import com.tf.show.action.misc.*;
import com.tf.show.action.outline.*;
import com.tf.show.action.ribbon.*;
import com.tf.show.action.slideshow.*;
import com.tf.show.action.table.*;
import com.tf.show.action.tools.*;
import com.tf.show.action.view.*;
import com.tf.show.common.MenuBuilder;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ViewerConfig;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.action.ShowActionCreater;
import com.tf.showviewer.slideshow.xshow.SlideShowOptions;
import com.tf.showviewer.ui.ShowInputMapManager;
import com.tf.showviewer.ui.ToolbarModel;
import com.tf.showviewer.ui.UIComponentIds;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.function.BiConsumer;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The editor window's actions, menu bar and toolbars. It creates every numbered action, labels it (names, mnemonics
 * and accelerators from the ShowActionLabels bundle) and registers it with the window's input map manager under its
 * id; the menu bar (laid out in the same bundle), the toolbars and the context menu builder are made on first use.
 */
public class ActionHost implements ToolbarModel {

	private static final ResourceBundle LABELS = ResourceBundle.getBundle("com.tf.show.resources.ShowActionLabels");
	private static final String ICON_PATH = "com/tf/show/images/action/";

	private final IShowApplication application;
	private final ShowInputMapManager inputMapManager;
	private JMenuBar menuBar;
	private MenuBuilder menuBuilder;
	private ButtonFactory standardToolBar;
	private ShowToolbar formattingToolBar;
	private SlideMasterToolBar slideMasterToolBar;
	private TableToolBar tableToolBar;
	private DrawingToolBar drawingToolBar;
	private ActionToolBar pictureToolBar;
	private ActionToolBar shadowToolBar;
	private ShowDebugToolBar debugToolBar;

	public ActionHost(IShowApplication application) {
		this.application = application;
		inputMapManager = application.getInputMapManager();
		// file
		add(0, new NewAction());
		add(1, new Command((ctx, e) -> openFile(ctx)));
		add(3, new SaveAction());
		add(4, new SaveAsAction());
		add(5, new SendToMailAction());
		add(6, new PrintAction());
		add(7, new SaveAsPDFAction());
		add(8, new PageSetupAction());
		add(9, new PrintOptionAction());
		add(10, new PropertiesAction());
		add(11, new ExportToIPod());
		add(201, new RecoveryAction());
		// tools
		add(12, new SpellAction());
		add(14, new AutoCorrectAction());
		add(15, new UserDicAction());
		add(16, new OptionsAction());
		// edit
		add(21, new UndoAction());
		add(22, new RedoAction());
		add(23, new CutAction());
		add(24, new CopyAction());
		add(25, new PasteAction());
		add(26, new SelectAllAction());
		add(27, new DuplicateAction());
		add(29, new DeleteSlideAction());
		add(30, new FindAction());
		add(31, new FindRepeatAction());
		add(32, new ReplaceAction());
		add(33, new PreserveMasterAction());
		add(34, new ChangeSlideNameAction());
		add(271, new ClearAction());
		// misc
		add(35, new ClearShapeAction());
		add(36, new FocusOnFontNameAction());
		add(37, new FocusOnFontSizeAction());
		add(39, new PageViewMaster());
		add(44, new PageViewNormal());
		add(45, new PageViewSorter());
		add(53, new GridAction());
		add(55, new GuidesAction());
		add(95, new ReApplySlideAction());
		add(180, new GoToHomeAction());
		add(181, new GoToEndAction());
		add(182, new NextPageAction());
		add(183, new PreviousPageAction());
		add(205, new GridAction());
		add(207, new MediaPlayAction());
		add(208, new MediaSetAction());
		add(210, new OpenHyperlinkAction());
		add(211, new CopyHyperlinkAction());
		add(212, new RemoveHyperlinkAction());
		add(232, new TaskChange());
		add(233, new TaskClose());
		// view
		add(40, new NormalViewAction());
		add(41, new SlideSorterAction());
		add(42, new NoteViewAction());
		add(43, new SlideMasterAction());
		add(46, new TaskPaneAction());
		add(47, new StandardToolbarAction());
		add(48, new FormatToolbarAction());
		add(49, new ShowTableToolBarAction());
		add(50, new DrawingToolbarAction());
		add(51, new com.tf.show.action.view.ShowPictureToolbarAction());
		add(52, new RulerAction());
		add(54, new GridAndGuidesAction());
		add(56, new HeaderFooterAction());
		// insert
		add(59, new NewSlideAction());
		add(60, new NewLayoutAction());
		add(61, new NewMasterAction());
		add(62, new DuplicateSlideAction());
		add(63, new SlideNumberAction());
		add(64, new DateAndTimeAction());
		add(65, new TableAction());
		add(69, new HyperlinkAction());
		add(202, new TextBoxHorizontalAction());
		add(203, new TextBoxVerticalAction());
		add(209, new HyperlinkAction());
		add(263, new ClipartAction());
		add(264, new ImageAction());
		add(265, new SymbolAction());
		add(266, new MovieAction());
		add(267, new SoundAction());
		add(268, new InsertFlickrImageAction());
		// format
		add(81, new FontAction());
		add(82, new BulletAction());
		add(83, new AlignLeftAction());
		add(84, new AlignCenterAction());
		add(85, new AlignRightAction());
		add(86, new AlignJustifyAction());
		add(87, new AlignDistributedAction());
		add(88, new LineSpacingAction());
		add(89, new SlideDesignAction());
		add(90, new SlideLayoutAction());
		add(91, new SlideColorSchemeAction());
		add(92, new BackgroundAction());
		add(93, new TableStyleAction());
		add(94, new MasterLayoutAction());
		add(96, new ParaDirLTRAction());
		add(97, new ParaDirRTLAction());
		add(141, new IncreaseFontAction());
		add(142, new DecreaseFontAction());
		add(143, new CharBoldAction());
		add(144, new CharItalicAction());
		add(145, new CharUnderlineAction());
		add(146, new PromoteAction());
		add(147, new DemoteAction());
		add(148, new CombineCharactersAction());
		add(151, new ChangeTextDirectionAction());
		add(152, new BulletListAction());
		add(198, new CharFontNameAction());
		add(199, new CharFontSizeAction());
		// outline
		add(161, new ExpandAction());
		add(162, new CollapseAction());
		add(163, new InsertTabAction());
		// slide show
		add(113, new CustomAnimationAction());
		add(114, new SlideTransitionAction());
		add(115, new HideSlideAction());
		add(116, new SetupShowAction());
		add(117, new CustomShowsAction());
		add(193, new Command((ctx, e) -> ShowActions.startScreenShowFromCurrent(ctx), "SlideCountCondition", "FilterCondition"));
		add(194, new Command((ctx, e) -> ShowActions.startScreenShowWithNarration(ctx), "SlideCountCondition", "FilterCondition"));
		add(195, new Command((ctx, e) -> ShowActions.resetScreenShow(ctx)));
		add(196, new Command((ctx, e) -> ShowActions.startScreenShow(ctx), "SlideCountCondition", "FilterCondition"));
		add(197, new Command((ctx, e) -> ((SZoomComboBox) e.getSource()).applyZoom()));
		// drawing
		add(251, new Command(null));
		add(252, new GroupAction());
		add(253, new UngroupAction());
		add(254, new RegroupAction());
		add(255, new Command(null));
		add(256, new BringToFrontAction());
		add(257, new SendToBackAction());
		add(258, new BringForwardAction());
		add(259, new SendBackwardAction());
		add(260, new SetAutoshapeDefaultsAction());
		add(261, new FormatAutoshapeAction());
		add(262, new AddTextAction());
		add(269, new LockShapeAction());
		add(270, new FontColorAction());
		add(272, new FillColorAction());
		add(273, new LineColorAction());
		add(274, new SaveAsPictureAction() {
			@Override
			protected void createConditions() {
				conditionNames = new ArrayList<String>(Arrays.asList("ShapeSelectedCondition"));
			}
		});
		add(311, new com.tf.show.action.drawing.ShowPictureToolbarAction());
		add(312, new HidePictureToolbarAction());
		// table
		add(281, new InsertColumnsToTheLeftAction());
		add(282, new InsertColumnsToTheRightAction());
		add(283, new InsertRowsAboveAction());
		add(284, new InsertRowsBelowAction());
		add(285, new DeleteColumnsAction());
		add(286, new DeleteRowsAction());
		add(287, new MergeCellsAction());
		add(288, new SplitCellAction());
		add(289, new SelectTableAction());
		add(290, new SelectRowAction());
		add(291, new SelectColumnAction());
		add(292, new AlignTopAction());
		add(293, new AlignMiddleAction());
		add(294, new AlignBottomAction());
		add(295, new DistributeRowsAction());
		add(296, new DistributeColumnsAction());
		add(297, new TableAction());
		add(298, new BordersAndFillAction());
		add(300, new DrawTableAction());
		add(301, new EraseTableAction());
		add(302, new TableToolbarButtonAction());
		add(303, new TableBorderStyleAction());
		// master
		add(320, new InsertContentPlaceholderAction());
		add(321, new InsertContentVerticalPlaceholderAction());
		add(322, new InsertTextPlaceholderAction());
		add(323, new InsertTextVerticalPlaceholderAction());
		add(324, new InsertPicturePlaceholderAction());
		add(325, new InsertClipArtPlaceholderAction());
		add(326, new InsertTablePlaceholderAction());
		add(327, new InsertMediaPlaceholderAction());
		add(329, new TitleLayoutPlaceholderAction());
		add(330, new FooterLayoutPlaceholderAction());
		add(331, new CloseMasterAction());
		// the toolbars' colour choosers and insert buttons find their actions by command
		inputMapManager.getActionMap().put("FONTCOLOR", getAction(270));
		inputMapManager.getActionMap().put("FILLCOLOR", getAction(272));
		inputMapManager.getActionMap().put("LINECOLOR", getAction(273));
		inputMapManager.getActionMap().put("CLIPART", getAction(263));
		inputMapManager.getActionMap().put("PICTURE", getAction(264));
		// shadow: the drawing toolbar's style button shows the shadow settings toolbar, whose first button turns shadows on or off
		putCommand("SHADOWSTYLE", new Command((ctx, e) -> ((com.tf.common.kong.Kong) ctx).setFloatableComponentVisible("Shadow", true)));
		putCommand("SHADOWONOFF", new Command((ctx, e) -> toggleShadow(ctx.getEditorUI().getDrawingEditor()), "ShapeSelectedCondition"));
		putCommand("LINESTYLE", new Command((ctx, e) -> showLineStyles(ctx.getEditorUI().getDrawingEditor(), e, false), "ShapeSelectedCondition"));
		putCommand("DASHSTYLE", new Command((ctx, e) -> showLineStyles(ctx.getEditorUI().getDrawingEditor(), e, true), "ShapeSelectedCondition"));
		// the drawing toolbar's Draw menu: grouping and order are the numbered actions; align, rotate and flip change the selection
		putCommand("DRAW", new Command(null));
		putCommand("NUDGE", new Command(null));
		String[] order = { "GROUP", "UNGROUP", "REGROUP", null, "BRINGTOFRONT", "SENDTOBACK", "BRINGFORWARD", "SENDBACKWARD" };
		for (int i = 0; i < order.length; i++)
			if (order[i] != null)
				inputMapManager.getActionMap().put(order[i], getAction(252 + i));
		String[] aligns = { "ALIGNLEFT", "ALIGNCENTER", "ALIGNRIGHT", "ALIGNTOP", "ALIGNMIDDLE", "ALIGNBOTTOM" };
		for (int i = 0; i < aligns.length; i++) {
			int how = i;
			putCommand(aligns[i], new Command((ctx, e) -> align(ctx.getEditorUI().getDrawingEditor(), how), "ShapeSelectedCondition"));
		}
		putCommand("ROTATELEFT90", shapeCommand(s -> s.setRotation((s.getRotation() + 270) % 360)));
		putCommand("ROTATERIGHT90", shapeCommand(s -> s.setRotation((s.getRotation() + 90) % 360)));
		putCommand("FLIPHORIZONTAL", shapeCommand(s -> s.setFlipHorizontal(!s.isFlipHorizontal())));
		putCommand("FLIPVERTICAL", shapeCommand(s -> s.setFlipVertical(!s.isFlipVertical())));
		putCommand("ARROWSTYLE", new Command((ctx, e) -> showArrowStyles(ctx.getEditorUI().getDrawingEditor(), e), "ShapeSelectedCondition"));
		// the shadow toolbar moves the selected shapes' shadows a point at a time and colours them
		String[] shadowNudges = { "NUDGESHADOWUP", "NUDGESHADOWDOWN", "NUDGESHADOWLEFT", "NUDGESHADOWRIGHT" };
		for (int i = 0; i < shadowNudges.length; i++) {
			double dx = i == 2 ? -12700 : i == 3 ? 12700 : 0, dy = i == 0 ? -12700 : i == 1 ? 12700 : 0;
			putCommand(shadowNudges[i], shapeCommand(s -> changeShadow(s, sf -> {
				sf.setProperty(com.tf.drawing.ShadowFormat.OFFSET_X, sf.getOffsetX() + dx);
				sf.setProperty(com.tf.drawing.ShadowFormat.OFFSET_Y, sf.getOffsetY() + dy);
			})));
		}
		putCommand("SHADOWCOLOR", new Command((ctx, e) -> {
			java.awt.Color c = javax.swing.JColorChooser.showDialog((Component) ctx, com.tf.drawing.action.DrawingActionResources.getName("SHADOWCOLOR"), java.awt.Color.GRAY);
			if (c != null)
				changeSelected(ctx.getEditorUI().getDrawingEditor(), s -> changeShadow(s, sf -> sf.setProperty(com.tf.drawing.ShadowFormat.COLOR, c)));
		}, "ShapeSelectedCondition"));
		// the grid's menu item (53) and toolbar toggle (205) show one state: toggleDocumentOption reads the toolbar's
		for (int[] ids : new int[][] { { 53, 205 }, { 205, 53 } }) {
			getAction(ids[0]).putValue(Action.SELECTED_KEY, false); // the grid starts hidden
			getAction(ids[0]).addPropertyChangeListener(e -> {
				if (Action.SELECTED_KEY.equals(e.getPropertyName()))
					getAction(ids[1]).putValue(Action.SELECTED_KEY, e.getNewValue());
			});
		}
		// the window shows the menu bar (and is laid out with it before it is first painted); the toolbar toggles start as the toolbars were laid out
		((Component) application).addHierarchyListener(e -> {
			JRootPane root = SwingUtilities.getRootPane((Component) application);
			if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && root != null && root.getJMenuBar() == null) {
				root.setJMenuBar(getMenuBar());
				root.revalidate();
				JToolBar[] bars = { standardToolBar, formattingToolBar, tableToolBar, drawingToolBar, pictureToolBar };
				for (int i = 0; i < bars.length; i++) {
					getAction(47 + i).putValue(Action.SELECTED_KEY, bars[i] != null && bars[i].isVisible());
				}
				if (application instanceof ShowEditorContext c)
					getAction(46).putValue(Action.SELECTED_KEY, c.getEditorUI().isTaskPaneVisible());
			}
		});
	}

	/** Labels action from the bundle, gives it its access-rights command and icon, and registers it under id. */
	private void add(int id, Action action) {
		String[] spec = label(String.valueOf(id)).split("\\|");
		if (action.getValue(Action.NAME) == null && !spec[0].isEmpty()) {
			setLabel(action, spec[0]);
		}
		if (spec.length > 1) {
			action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(spec[1]));
		}
		action.putValue(Action.ACTION_COMMAND_KEY, ShowActionCreater.getActionName(id));
		if (action.getValue(Action.SMALL_ICON) == null) {
			action.putValue(Action.SMALL_ICON, IconLoader.getIcon(ICON_PATH + id + ".png", ActionHost.class));
		}
		inputMapManager.register(id, action);
	}

	/** Sets name, mnemonic and tooltip from a label with an '&' mnemonic marker. */
	private static void setLabel(Action action, String label) {
		String name = ShowActionCreater.formatName(label);
		action.putValue(Action.NAME, name);
		action.putValue(Action.SHORT_DESCRIPTION, ShowActionCreater.formatButtonText(label));
		int amp = label.indexOf('&');
		if (amp >= 0 && amp + 1 < label.length()) {
			action.putValue(Action.MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(label.charAt(amp + 1))));
		}
	}

	private static String label(String key) {
		return LABELS.containsKey(key) ? LABELS.getString(key) : "";
	}

	/** Puts a drawing command in the action map under its command name, labelled from the drawing resources. */
	private void putCommand(String command, Action action) {
		action.putValue(Action.NAME, com.tf.drawing.action.DrawingActionResources.getName(command));
		inputMapManager.getActionMap().put(command, action);
	}

	/** Drops the line weights (or dash styles) down from the button; the one chosen goes to the selected shapes' lines as one undo step. */
	private static void showLineStyles(DrawingEditor editor, ActionEvent e, boolean dashes) {
		com.tf.drawing.ui.StyleListProvider styles = com.tf.drawing.ui.StyleListProvider.create(dashes ? "DASHSTYLE" : "LINESTYLE", editor, null);
		styles.initialize();
		javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
		for (int i = dashes ? 1 : 0; i < styles.getStyleCount(); i++) {
			int style = i;
			menu.add(new javax.swing.JMenuItem(styles.getIcon(style, 80))).addActionListener(a -> changeSelected(editor, s -> {
				com.tf.drawing.LineFormat line = s.getLineFormat().copy();
				if (dashes)
					line.setLineStyle(com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal.getValue(style - 1).toDrawingConstantValue());
				else
					line.setWidth(styles.getWidth(style));
				s.setLineFormat(line);
			}));
		}
		Component c = (Component) e.getSource();
		menu.show(c, 0, c.getHeight());
	}

	/** A command that changes each selected shape of the window's slide editor as one undo step. */
	private static Command shapeCommand(java.util.function.Consumer<com.tf.drawing.DrawingShape> change) {
		return new Command((ctx, e) -> changeSelected(ctx.getEditorUI().getDrawingEditor(), change), "ShapeSelectedCondition");
	}

	/** Gives a shape a shadow changed from its current one (a copy, so the change can be undone). */
	private static void changeShadow(com.tf.drawing.DrawingShape s, java.util.function.Consumer<com.tf.drawing.ShadowFormat> change) {
		com.tf.drawing.ShadowFormat sf = s.getShadowFormat() == null ? new com.tf.drawing.ShadowFormat() : (com.tf.drawing.ShadowFormat) s.getShadowFormat().clone();
		change.accept(sf);
		s.setShadowFormat(sf);
	}

	/**
	 * Lines the selected shapes up on the edge or centre line of their common bounds (of the slide for one shape): 0 left,
	 * 1 centre, 2 right, 3 top, 4 middle, 5 bottom.
	 */
	private static void align(DrawingEditor editor, int how) {
		java.awt.Rectangle all = null;
		for (com.tf.drawing.DrawingShape s : editor.getSelection())
			all = all == null ? s.getBounds().toRectangle() : all.union(s.getBounds().toRectangle());
		java.awt.Rectangle u = editor.getSelection().size() > 1 ? all : new java.awt.Rectangle(editor.getCurrentDocument().getSlideSize());
		changeSelected(editor, s -> {
			com.tf.drawing.BoundsRectangle b = s.getBounds();
			int x = how == 0 ? u.x : how == 1 ? u.x + (u.width - b.width) / 2 : how == 2 ? u.x + u.width - b.width : b.x;
			int y = how == 3 ? u.y : how == 4 ? u.y + (u.height - b.height) / 2 : how == 5 ? u.y + u.height - b.height : b.y;
			s.setBounds(new com.tf.drawing.BoundsRectangle(x, y, b.width, b.height));
		});
	}

	/** Drops the arrowhead choices down from the button: none, at the end, at the start, at both ends of the selected lines. */
	private static void showArrowStyles(DrawingEditor editor, ActionEvent e) {
		javax.swing.JPopupMenu menu = new javax.swing.JPopupMenu();
		String[] names = { "\u2014\u2014", "\u2014\u25B6", "\u25C0\u2014", "\u25C0\u25B6" };
		for (int i = 0; i < names.length; i++) {
			int style = i;
			menu.add(names[i]).addActionListener(a -> changeSelected(editor, s -> {
				com.tf.drawing.LineFormat line = s.getLineFormat().copy();
				line.setEndArrow(style % 2);
				line.setStartArrow(style / 2);
				s.setLineFormat(line);
			}));
		}
		Component c = (Component) e.getSource();
		menu.show(c, 0, c.getHeight());
	}

	/** Gives the selected shapes a shadow, or takes it away when they all have one, as one undo step. */
	private static void toggleShadow(DrawingEditor editor) {
		boolean on = false;
		for (com.tf.drawing.DrawingShape s : editor.getSelection())
			on |= !s.getShadow();
		boolean shadow = on;
		changeSelected(editor, s -> {
			s.setProperty(com.tf.drawing.ShapeProperties.SHADOW, shadow ? Boolean.TRUE : null);
			s.removeProperty(com.tf.drawing.DrawingShape.SHADOW_FORMAT);
		});
	}

	/** Changes each selected shape as one undo step and shows the result. */
	private static void changeSelected(DrawingEditor editor, java.util.function.Consumer<com.tf.drawing.DrawingShape> change) {
		editor.getEditContext().begin();
		for (com.tf.drawing.DrawingShape s : editor.getSelection())
			change.accept(s);
		editor.getEditContext().end();
		editor.getEditContext().update();
		com.tf.drawing.handler.HandlerUtil.dispatch(editor, new com.tf.drawing.handler.DrawingHandlerEvent(editor, editor.getModel(), editor.getSelection(), 2));
		editor.repaint();
	}

	private static void openFile(ShowEditorContext ctx) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileFilter(new FileNameExtensionFilter("Presentations", "pptx", "ppt", "ppsx", "pps", "potx", "pot"));
		if (chooser.showOpenDialog((Component) ctx) == JFileChooser.APPROVE_OPTION) {
			ApplicationManager.getManager().openApplication("SHOW_EDITOR", chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/** The action registered under id, or null. */
	public Action getAction(int id) {
		return inputMapManager.getAction(id);
	}

	/** The menu bar: the menus of the bundle, plus a debug menu when debugging. */
	public JMenuBar getMenuBar() {
		if (menuBar == null) {
			menuBar = new JMenuBar();
			for (String name : label("menus").split(" ")) {
				menuBar.add(createMenu(name));
			}
			if (ViewerConfig.DEBUG) {
				menuBar.add(createDebugMenu());
			}
		}
		return menuBar;
	}

	/** A menu of the bundle: items are ids, "-" separators, "*id" check items and ">Name" submenus. */
	private JMenu createMenu(String name) {
		String[] spec = label("menu." + name).split("\\|");
		TFMenu menu = new TFMenu(ShowActionCreater.formatName(spec[0]));
		int amp = spec[0].indexOf('&');
		if (amp >= 0) {
			menu.setMnemonic(Character.toUpperCase(spec[0].charAt(amp + 1)));
		}
		for (String item : spec.length > 1 ? spec[1].split(" ") : new String[0]) {
			if (item.equals("-")) {
				menu.addSeparator();
			} else if (item.startsWith(">")) {
				JMenu sub = createMenu(item.substring(1));
				menu.add(sub);
				if (item.equals(">Master")) // its items work in the master view alone
					menu.addChangeListener(e -> sub.setEnabled(application.getIBasePane().isMasterView()));
			} else {
				boolean check = item.startsWith("*");
				Action a = getAction(Integer.parseInt(check ? item.substring(1) : item));
				if (a != null) {
					if (check && a.getValue(Action.SELECTED_KEY) == null) // a check item passes its state on only to an action that has one
						a.putValue(Action.SELECTED_KEY, Boolean.FALSE);
					AbstractButton b = menu.add(check ? new ControlCheckBoxMenuItem(a) : new ControlMenuItem(a));
					b.setToolTipText(null);
				}
			}
		}
		return menu;
	}

	/** Developer menu: the debug toolbar's actions, the slide list and the slide show switch. */
	private JMenu createDebugMenu() {
		JMenu menu = createMenu("Debug");
		for (Component c : getDebugToolBar().getComponents()) {
			if (c instanceof AbstractButton b) {
				menu.add(new TFMenuItem(b.getAction()));
			}
		}
		TFMenu slides = new TFMenu("Slides");
		slides.addMenuListener(new SlideListMenuListener(this, slides));
		menu.add(slides);
		TFCheckBoxMenuItem slideShow = new TFCheckBoxMenuItem(new AbstractAction("Slide Show Options") {
			public void actionPerformed(ActionEvent e) {
				SlideShowOptions.enabled = !SlideShowOptions.enabled;
			}
		});
		menu.add(slideShow);
		menu.addMenuListener(new SlideShowMenuListener(this, slideShow));
		return menu;
	}

	/** The builder of the context menus. */
	public MenuBuilder getMenuBuilder() {
		if (menuBuilder == null) {
			menuBuilder = new MenuBuilder((ShowEditorContext) application);
		}
		return menuBuilder;
	}

	/** Takes a toolbar that registers itself on creation (the drawing toolbar). */
	public void setToolBar(int id, JToolBar bar) {
		if (id == UIComponentIds.DRAWING_TOOLBAR)
			drawingToolBar = (DrawingToolBar) bar;
	}

	public JToolBar getToolBar(int id) {
		switch (id) {
		case UIComponentIds.STANDARD_TOOLBAR:
			return getStandardToolBar();
		case UIComponentIds.FORMATTING_TOOLBAR:
			return getFormattingToolBar();
		case UIComponentIds.TABLE_TOOLBAR:
			return getTableToolBar();
		case UIComponentIds.DRAWING_TOOLBAR:
			return getDrawingToolBar();
		case UIComponentIds.SLIDE_MASTER_TOOLBAR:
			return getSlideMasterToolBar();
		case UIComponentIds.PICTURE_TOOLBAR:
			return getPictureToolBar();
		case UIComponentIds.SHADOW_TOOLBAR:
			return getShadowToolBar();
		default:
			return null;
		}
	}

	/** Shows on the slide master toolbar's preserve button whether the current master is preserved. */
	public void setVisible(boolean preserved) {
		if (slideMasterToolBar != null && slideMasterToolBar.isActionEnabled(33)) {
			slideMasterToolBar.setPreserveSelected(preserved);
		}
	}

	/** The standard toolbar ("Standard": file, clipboard, undo, insert, grid, zoom). */
	public ButtonFactory getStandardToolBar() {
		if (standardToolBar == null) {
			standardToolBar = new ButtonFactory((ShowEditorContext) application);
		}
		return standardToolBar;
	}

	/** The formatting toolbar ("Formatting"). */
	public ShowToolbar getFormattingToolBar() {
		if (formattingToolBar == null) {
			formattingToolBar = new ShowToolbar((ShowEditorContext) application);
		}
		return formattingToolBar;
	}

	/** The slide master view toolbar ("SlideMaster"). */
	public SlideMasterToolBar getSlideMasterToolBar() {
		if (slideMasterToolBar == null) {
			slideMasterToolBar = new SlideMasterToolBar((ShowEditorContext) application);
		}
		return slideMasterToolBar;
	}

	/** The tables and borders toolbar ("Table") working on the pane's slide editor. */
	public TableToolBar getTableToolBar() {
		return getTableToolBar(((ShowEditorContext) application).getEditorUI().getDrawingEditor());
	}

	/** The tables and borders toolbar ("Table") working on the slide editor (made with the first editor given). */
	public TableToolBar getTableToolBar(DrawingEditor editor) {
		if (tableToolBar == null) {
			tableToolBar = new TableToolBar((ShowEditorContext) application, editor);
		}
		return tableToolBar;
	}

	/** The drawing toolbar ("Drawing") working on the pane's slide editor. */
	public DrawingToolBar getDrawingToolBar() {
		return getDrawingToolBar(((ShowEditorContext) application).getEditorUI().getDrawingEditor());
	}

	/** The drawing toolbar ("Drawing") working on the slide editor (made with the first editor given). */
	public DrawingToolBar getDrawingToolBar(DrawingEditor editor) {
		if (drawingToolBar == null) {
			drawingToolBar = new DrawingToolBar(editor, true);
		}
		return drawingToolBar;
	}

	/** The picture toolbar ("Picture"): insert, crop, save as picture, format, close. */
	public ActionToolBar getPictureToolBar() {
		if (pictureToolBar == null) {
			putCommand("CROP", new com.tf.show.action.drawing.ShowCropAction(((ShowEditorContext) application).getEditorUI().getDrawingEditor()));
			pictureToolBar = new ActionToolBar(application, "Picture", "Picture", 264, "-", "CROP", "-", 274, 261, "-", 312);
		}
		return pictureToolBar;
	}

	/** The shadow settings toolbar ("Shadow") of the drawing actions. */
	public ActionToolBar getShadowToolBar() {
		if (shadowToolBar == null) {
			shadowToolBar = new ActionToolBar(application, "Shadow", "Shadow Settings", "SHADOWONOFF", "-", "NUDGESHADOWUP",
					"NUDGESHADOWDOWN", "NUDGESHADOWLEFT", "NUDGESHADOWRIGHT", "-", "SHADOWCOLOR");
		}
		return shadowToolBar;
	}

	/** The developer toolbar (memory, styles, table setup, text merge, slide show switch). */
	public ShowDebugToolBar getDebugToolBar() {
		if (debugToolBar == null) {
			debugToolBar = new ShowDebugToolBar(this);
		}
		return debugToolBar;
	}

	/** The application whose document the debug actions read. */
	static IShowApplication getDocumentContext(ActionHost host) {
		return host.application;
	}

	/** The window key of the per-window viewer settings. */
	static Object getFrame(ActionHost host) {
		return host.application;
	}

	static IShowApplication getEditorContext(ActionHost host) {
		return host.application;
	}

	/**
	 * An action of this host: runs a command on the editor an event belongs to (none: a submenu's header), enabled
	 * while the named conditions hold.
	 */
	private static final class Command extends ShowAction {
		private final BiConsumer<ShowEditorContext, ActionEvent> command;

		Command(BiConsumer<ShowEditorContext, ActionEvent> command, String... conditions) {
			this.command = command;
			conditionNames = new ArrayList<String>(Arrays.asList(conditions));
		}

		public void actionPerformed(ActionEvent e) {
			if (command != null && getShowApplication(e) instanceof ShowEditorContext ctx) {
				command.accept(ctx, e);
			}
		}
	}
}
