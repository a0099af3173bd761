// Stand-in for the clip-art gallery: lists the images of the local clip-art folder of the install directory.
package com.tf.xcom.clipart;

import com.tf.common.manager.ApplicationManager;
import com.tf.xcom.clipart.event.ClipartAdapter;
import com.tf.xcom.clipart.event.ClipartEvent;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Lets the user pick a clip-art image (from <install directory>/clipart) and hands it to a listener. */
public class ClipartDialog extends JDialog {
	private static final String[] FORMATS = { "gif", "jpg", "jpeg", "png", "bmp", "wmf", "emf" };

	private final JList<File> list;

	private ClipartDialog(Frame owner, boolean modal, ClipartAdapter listener, boolean closeOnInsert) {
		super(owner, "Clip Art", modal);
		list = new JList<>(images());
		JButton insert = new JButton("Insert");
		insert.addActionListener(e -> insert(listener, closeOnInsert));
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					insert(listener, closeOnInsert);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(insert);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(buttons, BorderLayout.SOUTH);
		setSize(320, 400);
		setLocationRelativeTo(owner);
	}

	/** Opens the dialog; each chosen image goes to the listener, and closeOnInsert closes the dialog after it. */
	public static void showDialog(Frame owner, boolean modal, ClipartAdapter listener, boolean closeOnInsert) {
		new ClipartDialog(owner, modal, listener, closeOnInsert).setVisible(true);
	}

	private static File[] images() {
		File[] files = new File(ApplicationManager.getInstance().getInstallDirectory(), "clipart")
				.listFiles(f -> f.isFile() && Arrays.asList(FORMATS).contains(extension(f)));
		if (files == null)
			return new File[0];
		Arrays.sort(files);
		return files;
	}

	private static String extension(File f) {
		String n = f.getName();
		return n.substring(n.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
	}

	private void insert(ClipartAdapter listener, boolean closeOnInsert) {
		File f = list.getSelectedValue();
		if (f == null)
			return;
		try {
			listener.insertClipart(new ClipartEvent(this, Files.readAllBytes(f.toPath()), extension(f)));
		} catch (IOException e) {
			return;
		}
		if (closeOnInsert)
			dispose();
	}
}
