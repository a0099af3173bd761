/*
 * Shows and edits play volume and the hide and zoom display options for the media shapes behind
 * the timings selected in a SlideTimingModel, and shows their shared duration and file path
 * read-only. The constructor builds the widgets, lays them out as three titled sections, then runs
 * loadValues. Each getter walks the selected timings, turns each timing into a MediaShape on the
 * current slide through findShapeById, and merges the values into one. Any disagreement gives null
 * or false, which leaves a control at its default. saveValues writes the widget states back to
 * every matching media shape.
 */
package com.tf.show.ui.taskpane.xslideshow.dialog;

import com.tf.common.control.TFCheckBox;
import com.tf.common.control.TFPanel;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.show.ui.taskpane.TaskPaneResources;
import com.tf.show.ui.taskpane.xslideshow.SlideTimingModel;
import com.tf.show.ui.taskpane.xslideshow.component.VolumeSlider;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.external.ExternalData;
import com.tf.showviewer.doc.external.ExternalFile;
import com.tf.showviewer.doc.external.ExternalLink;
import com.tf.showviewer.doc.external.ExternalSound;
import com.tf.showviewer.doc.sound.SoundData;
import com.tf.showviewer.filter.slidetiming.TimingItem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.File;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class MediaOptionsPanel extends TFPanel {
	/**
	 * Character budget for the displayed path; shortenPath also uses it to size the directory
	 * prefix and the shortened file name.
	 */
	private final int MAX_PATH_LENGTH = 45;
	
	private VolumeSlider volumeSlider;
	private TFCheckBox hideOptionBox;
	private TFCheckBox zoomOptionBox;
	private JLabel durationLabel;
	private JLabel pathLabel;
	
	private SlideTimingModel slideShow;
	
	public MediaOptionsPanel(SlideTimingModel slideTimingModel) {
		this.slideShow = slideTimingModel;
		
		initComponents();
		layoutComponents();
		initListeners();
		loadValues();
	}
	
	private void initComponents() {
		// The ".." placeholder stays visible whenever loadValues finds no common duration or path.
		durationLabel = new JLabel("..");
		pathLabel = new JLabel("..");
		
		Font commonFont = durationLabel.getFont().deriveFont(Font.PLAIN, 12);
		
		volumeSlider = new VolumeSlider();
		volumeSlider.setFont(commonFont);
		
		hideOptionBox = new TFCheckBox(TaskPaneResources.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_HIDEOPTION"));
		hideOptionBox.setFont(commonFont);
		
		zoomOptionBox = new TFCheckBox(TaskPaneResources.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_ZOOMOPTION"));
		zoomOptionBox.setFont(commonFont);
	}
	
	private void initListeners() {
	}
	
	/**
	 * Sections stack top to bottom: play options, display options, then information.
	 */
	private void layoutComponents() {
		JPanel infoPanel = new JPanel(new BorderLayout());
		infoPanel.add(createPlayPanel(), BorderLayout.NORTH);
		infoPanel.add(createDisplayPanel(), BorderLayout.CENTER);
		infoPanel.add(createInfoPanel(), BorderLayout.SOUTH);
		
		this.setLayout(new BorderLayout());
		
		this.setBorder(BorderFactory.createEmptyBorder(7, 7, 7, 7));
		this.add(infoPanel, BorderLayout.CENTER);
		
	}
	
	private JPanel createPlayPanel(){
		// title panel
		JLabel title = new JLabel(TaskPaneResources.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_PLAYOPTION"));
		Font commonFont = title.getFont().deriveFont(Font.PLAIN, 12);
		title.setFont(commonFont);
		JLabel playOption = new JLabel(TaskPaneResources.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_VOLUMEOPTION") + ":");
		playOption.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));
		playOption.setFont(commonFont);
		
		JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.add(title, BorderLayout.WEST);		
		// The separator sits in a 1x1 GridLayout so it stretches across the space to the right of
		// the title; the 7-pixel top inset lowers the line.
		JPanel separatorPanel = new JPanel(new GridLayout(1, 1));
		separatorPanel.setBorder(BorderFactory.createEmptyBorder(7, 5, 0, 0));
		separatorPanel.add(new JSeparator());
		titlePanel.add(separatorPanel, BorderLayout.CENTER);
		
		JPanel playPanel = new JPanel(new BorderLayout());
		playPanel.add(playOption, BorderLayout.WEST);
		
		JPanel north = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
		north.add(volumeSlider);
		playPanel.add(north, BorderLayout.CENTER);
		playPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 50));
		
		JPanel result = new JPanel(new BorderLayout());
		result.add(titlePanel, BorderLayout.NORTH);
		result.add(playPanel, BorderLayout.CENTER);
		
		return result;
	}
	
	private JPanel createInfoPanel() {
		// title panel
		JLabel title = new JLabel(TaskPaneResources.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_INFORMATION"));
		Font commonFont = title.getFont().deriveFont(Font.PLAIN, 12);
		title.setFont(commonFont);
		JLabel timeOption = new JLabel(TaskPaneResources.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_TIME") + ":");
		timeOption.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		timeOption.setFont(commonFont);
		JLabel pathOption = new JLabel(TaskPaneResources.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_PATH") + ":");
		pathOption.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		pathOption.setFont(commonFont);
		
		JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.add(title, BorderLayout.WEST);		
		JPanel separatorPanel = new JPanel(new GridLayout(1, 1));
		separatorPanel.setBorder(BorderFactory.createEmptyBorder(7, 5, 0, 0));
		separatorPanel.add(new JSeparator());
		titlePanel.add(separatorPanel, BorderLayout.CENTER);
		
		// information panel
		JPanel infoPanel = new JPanel(new BorderLayout());
		
		JPanel centerPanel = new JPanel(new GridLayout(2, 1));
		JPanel durationPanel = new JPanel(new BorderLayout());
		durationPanel.add(timeOption, BorderLayout.WEST);
		durationPanel.add(durationLabel, BorderLayout.CENTER);
		
		JPanel pathPanel = new JPanel(new BorderLayout());
		pathPanel.add(pathOption, BorderLayout.WEST);
		pathPanel.add(pathLabel, BorderLayout.CENTER);
		
		centerPanel.add(durationPanel);
		centerPanel.add(pathPanel);
		infoPanel.add(centerPanel, BorderLayout.CENTER);
		
		infoPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 0));
		
		JPanel result = new JPanel(new BorderLayout());
		result.add(titlePanel, BorderLayout.NORTH);
		result.add(infoPanel, BorderLayout.CENTER);
		
		return result;
	}
		
	private JPanel createDisplayPanel(){
		JLabel title = new JLabel(TaskPaneResources.getString("IDS_TASKPANE_XSLIDESHOW_DLG_MEDIA_DISPLAYOPTION"));
		Font commonFont = title.getFont().deriveFont(Font.PLAIN, 12);
		title.setFont(commonFont);
		
		JPanel titlePanel = new JPanel(new BorderLayout());
		titlePanel.add(title, BorderLayout.WEST);
		JPanel separatorPanel = new JPanel(new GridLayout(1, 1));
		separatorPanel.setBorder(BorderFactory.createEmptyBorder(7, 5, 0, 0));
		separatorPanel.add(new JSeparator());
		titlePanel.add(separatorPanel, BorderLayout.CENTER);
		
		JPanel optionPanel = new JPanel(new BorderLayout());
		JPanel boxPanel = new JPanel(new GridLayout(2, 1));
		boxPanel.add(hideOptionBox);
		boxPanel.add(zoomOptionBox);
		optionPanel.add(boxPanel, BorderLayout.WEST);
		optionPanel.setBorder(BorderFactory.createEmptyBorder(5, 15, 0, 0));
		
		JPanel result = new JPanel(new BorderLayout());
		result.add(titlePanel, BorderLayout.NORTH);
		result.add(optionPanel, BorderLayout.CENTER);
		
		return result;
	}
	
	private void loadValues() {
		// Null when the selection is empty or the volumes differ; the slider then keeps its own
		// default.
		Integer volume = getVolume();
		if (volume != null) {
			volumeSlider.setVolume(volume.intValue());
			// Zero is shown as muted. saveValues writes 0 back when muted, so the value survives a
			// load/save round trip.
			if(volume == 0){
				volumeSlider.setMuted(true);
			}
		}
		
		Boolean hideValue = getHideOption();
		// The box is only ever checked here; a false value leaves it unchecked.
		if (hideValue) {
			hideOptionBox.setSelected(hideValue);
		}
		
		Boolean zoomValue = getZoomOption();
		// Null means at least one selected shape is sound only, so the box is cleared and
		// disabled.
		if (zoomValue == null) {
			zoomOptionBox.setSelected(false);
			zoomOptionBox.setEnabled(false);
		} else if (zoomValue) {
			zoomOptionBox.setSelected(zoomValue);
		}
		
		Long duration = getDuration();
		if (duration != null) {
			String helpString;
			
			// The value is split by 60 without zero padding: 125 gives "2:5", and 45 gives
			// "00:45".
			int seconds = duration.intValue();
			int second = seconds % 60;
			int minute = seconds / 60;
						
			if ( minute == 0 ) {
				helpString = "00:" + second ;
			} else {
				helpString = minute + ":" + second;
			}
			
			durationLabel.setText(helpString);
		}
		
		String path = getSoundPath();
		if (path != null) {
			pathLabel.setText(path);
		}
		
	}
	
	private String getSoundPath()	{
		String result = null;
		LinkedList<TimingItem> list = slideShow.getSelectedTimings();
		MediaShape bShape = null;
		
		for (TimingItem timing : list) {
			String slotPath = null;
			bShape = findShapeById(timing.getShapeId());
			Integer soundId;
			// A shape without a media id contributes a null path.
			if ((soundId = bShape.getMediaId()) != null) {
				ShowDocument showDoc = slideShow.getEditor().getDocumentView().getShowDocument();
				ExternalData externalData = showDoc.getExternalData(soundId);
				if (externalData instanceof ExternalFile) {
					slotPath = ((ExternalFile)externalData).getLocation().getPath();	
				} else if (externalData instanceof ExternalLink) {
					slotPath = ((ExternalLink)externalData).getLocation().getPath();	
				} else if (externalData instanceof ExternalSound) {
					// For embedded sounds, the external entry holds a second id that is looked up
					// in the document's sound map.
					soundId = ((ExternalSound)externalData).getSoundId();
					
					SoundData sound = (SoundData) showDoc.getSoundMap().get(soundId);
					if (sound != null) {
						slotPath = sound.getPath();
					}
				}
			}
			
			// A null path reached before any non-null one is overwritten by the next path. A null
			// or different path reached after one has been found makes the whole result null.
			if (result == null) {
				result = slotPath;
			} else if (!result.equals(slotPath)) {
				// equality check.
				return null;
			}
		}
		
		if (result == null) {
			return null;
		}
		// After shortening, one leading separator is dropped unless the path starts with a doubled
		// separator, as a UNC path does.
		String shortenPath = shortenPath(result);
		if (!shortenPath.startsWith("" + File.separatorChar + File.separatorChar)) {			
			char[] chars = shortenPath.toCharArray();
			if (chars[0] == File.separatorChar) {
				shortenPath = shortenPath.substring(1);
			}
		}
		
		return shortenPath;
	}
	
	/**
	 * shorten the path with max length
	 */
	private String shortenPath(String path) {
		// Paths within the budget are returned untouched, with their original separators.
		if (path.length() <= MAX_PATH_LENGTH) {
			return path;
		}
		
		StringBuffer result = new StringBuffer();
		
		// Both separator kinds are turned into '/' so one split handles them. The result is
		// converted to File.separatorChar on return.
		String stringToSplit = path.replace('\\', '/');
		String[] split = stringToSplit.split("/");
		
		String fileName = split[split.length - 1];
		// When the file name fits, directories are copied left to right until the next one would
		// reach the remaining budget, then ".." replaces the rest. With "song.mp3" (8 characters)
		// the limit is 37: "C:" makes 3, and a 40-character folder then gives "C:/../song.mp3".
		if (fileName.length() <= MAX_PATH_LENGTH) {
			for (int i = 0; i < split.length - 1; i++) {
				String s = split[i];
				if (result.length() + s.length() >= MAX_PATH_LENGTH - fileName.length()) {
					result.append("..");
					result.append("/");
					break;
				} else {
					result.append(s);
					result.append("/");
				}
			}
			result.append(fileName);
			
		} else {
			
			// If windows directory, then "<Drive>:\..\"
			if (!split[0].equals("")) {
				result.append(split[0]);
				result.append("/");
				result.append("..");
				result.append("/");
			} else if (split[1].equals("")) {
				// <UNC>://...
				result.append("//");
				result.append(split[2]);
				result.append("/");
				result.append("..");
				result.append("/");
			} else {
				result.append("/");
				result.append("..");
				result.append("/");
			}
			result.append(shortenFileName(fileName, MAX_PATH_LENGTH - result.length()));
		}
	
		return result.toString().replace('/', File.separatorChar);
	}
	
	/**
	 * shorten the file name
	 */
	private String shortenFileName(String fileName, int maxLength) {
		// The extension runs from the last dot and is kept whole. Name characters are copied until
		// the buffer exceeds maxLength minus the extension length minus 2. With maxLength 39 and
		// ".mp3", 34 characters are kept, giving 34 + ".." + ".mp3" = 40.
		StringBuffer buf = new StringBuffer();
		
		int dot = fileName.lastIndexOf('.');
		if (dot < 0) {
			// Without a dot the extension is empty and the whole name is subject to truncation.
			dot = fileName.length();
		}
		String extention = fileName.substring( dot );
		String nameWithoutExt = fileName.substring( 0, dot );
		
		char[] chars = nameWithoutExt.toCharArray(); 
		
		for (char c : chars) {
			buf.append(c);
			if( buf.length() > maxLength - extention.length() - 2 ) {
				break;
			}
		}
		
		buf.append("..");
		buf.append(extention);	   
		
		return buf.toString();
	}
	
	/**
	 * Reads each duration from the document's media manager and uses the same rule as
	 * getSoundPath: a mismatch, including null against a value, returns null.
	 */
	private Long getDuration()	{
		Long result = null;
		LinkedList<TimingItem> list = slideShow.getSelectedTimings();
		
		for (TimingItem timing : list) {
			Long duration = null;
			MediaShape bShape = findShapeById(timing.getShapeId());
			
			Integer soundId = bShape.getMediaId();
			if (soundId != null) {
				duration = slideShow.getEditor().getDocumentView().getShowDocument().getMediaManager().getMedia(soundId).getDuration();
			}
			
			if (result == null) {
				result = duration;
			} else if (!result.equals(duration)) {
				// equality check.
				return null;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns null as soon as a sound-only shape is reached, unless an earlier mismatch already
	 * returned false. Mixed values give false, so the box shows unchecked.
	 */
	private Boolean getZoomOption()	{
		Boolean result = null;
		LinkedList<TimingItem> list = slideShow.getSelectedTimings();
		
		for (TimingItem timing : list) {
			MediaShape bShape = findShapeById(timing.getShapeId());
			if (bShape.isSoundOnly()) {
				return null;
			}
			
			if (result == null) {
				result = bShape.isZoomEnabled();
			} else if(result != bShape.isZoomEnabled()) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Mixed values give false; an empty selection gives null.
	 */
	private Boolean getHideOption() {
		Boolean result = null;
		LinkedList<TimingItem> list = slideShow.getSelectedTimings();
		
		for (TimingItem timing : list) {
			MediaShape bShape = findShapeById(timing.getShapeId());
			
			if (result == null) {
				result = bShape.isHideEnabled();
			} else if(result != bShape.isHideEnabled()) {
				return false;
			}
		}
		return result;
	}
	
	/**
	 * Differing volumes, including null against a number, make the result null.
	 */
	private Integer getVolume() {
		Integer result = null;
		LinkedList<TimingItem> list = slideShow.getSelectedTimings();
		
		for (TimingItem timing : list) {
			MediaShape bShape = findShapeById(timing.getShapeId());
			Integer list2 = bShape.getVolume();
			if (result == null) {
				result = list2;
			} else if(!result.equals(list2)) {
				return null;
			}
		}
		
		return result;
	}
	
	//save the clicked values.
	public void saveValues() {
		// Each timing is matched by shape id and by the MediaShape type on the current slide. The
		// same widget values are then written to each matched shape.
		LinkedList<TimingItem> list = slideShow.getSelectedTimings();
		MediaShape bShape = null;
		
		for (TimingItem timing : list) {
			IShapeList shapeList = slideShow.getEditor().getCurrentSlide().getShapeList();
			for (int i = 0; i < shapeList.getShapeCount(); i++) {
				if (shapeList.getShape(i).getShapeId() == timing.getShapeId() &&
					shapeList.getShape(i) instanceof MediaShape) {
					bShape = (MediaShape) shapeList.getShape(i);
					break;
				}
			}
			
			if(bShape != null){
				bShape.setHideEnabled(hideOptionBox.isSelected());
				int volume = volumeSlider.getVolume();
				// Muted always stores 0, whatever position the slider holds.
				if(volumeSlider.isMuted()){
					bShape.setVolume(Integer.valueOf(0));
				}else{
					bShape.setVolume(Integer.valueOf(volume));
				}
				bShape.setHideEnabled(hideOptionBox.isSelected());
				bShape.setZoomEnabled(zoomOptionBox.isSelected());
			}
			
		}
	}
		
	/**
	 * Scans the current slide's shapes in order and casts the first one whose id matches; returns
	 * null when no shape has that id.
	 */
	private MediaShape findShapeById(Long shapeId) {
		
		MediaShape findShape = null;
		IShapeList shapeList = slideShow.getEditor().getCurrentSlide().getShapeList();
		for (int i = 0; i < shapeList.getShapeCount(); i++) {
			DrawingShape shapeData = shapeList.getShape(i);
			if (shapeData.getShapeId() == shapeId.longValue()) {
				findShape = (MediaShape) shapeData;
				break;
			}
		}
		
		return findShape;
	}
}
