package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * A list of unique color schemes
 */
@SuppressWarnings("unchecked")
public class UniqueSchemeList extends LinkedList {
	/**
	 * Adds a single color scheme if it is not already present in the list.
	 * @param preview The color scheme to add
	 */
	public boolean addUnique(ColorSchemePreview preview) {
		// Uniqueness is decided by ColorSchemePreview.equals. A rejected element returns false,
		// unlike the addAll methods.
		if (contains(preview))
			return false;
		// Must call super, because add(Object) is overridden to call this method.
		return super.add(preview);
	}

	/**
	 * Add a single color scheme if it not already in list
	 * @param index The index at which to insert the color scheme
	 * @param preview The color scheme to add
	 */
	public void addUnique(int index, ColorSchemePreview preview) {
		// A duplicate is skipped without error, and then the index is not range-checked.
		if (!contains(preview))
			super.add(index, preview);
	}

	/**
	* Appends the list of color schemes unique to this list.
	* @param schemes The list from which to append
	* @return true
	*/
	public boolean addAll(Collection schemes) {
		// Every element must be a ColorSchemePreview, or a ClassCastException is thrown. Returns
		// true even when nothing was added.
		for (ColorSchemePreview preview : (Collection<ColorSchemePreview>) schemes) {
			addUnique(preview);
		}
		return true;
	}
	
	/**
	 * Inserts the list of color schemes unique to this list at the index
	 * @param index The index at which to insert the color scheme
	 * @param schemes The list of color schemes to insert
	 * @return true
	 */
	public boolean addAll(int index, Collection schemes) {
		for (Iterator it = schemes.iterator(); it.hasNext(); ) {
			// The index advances only after a real insert, so order is kept. Inserting [A, B, C]
			// at 1 with B already present puts A at 1 and C at 2.
			int oldSize = size();
			addUnique(index, (ColorSchemePreview) it.next());
			// Only move past elements that were actually inserted.
			if (size() > oldSize)
				index++;
		}
		return true;
	}
	
	/**
	 * Adds a single color scheme to the beginning of the list if not
	 * already in the list
	 * @param preview The color scheme to add
	 */
	public void addFirstUnique(ColorSchemePreview preview) {
		if (!contains(preview))
			super.addFirst(preview);
	}
	
	/**
	 * Adds a single color scheme to the end of the list if not
	 * already in the list
	 * @param preview The color scheme to add
	 */
	public void addLastUnique(ColorSchemePreview preview) {
		if (!contains(preview))
			super.addLast(preview);
	}
	
	/**
	 * Tests whether a color scheme is present in the list.
	 * @param preview The color scheme to test
	 * @return  
	 * 		Returns true if the color scheme is present in the list; otherwise false
	 */
	private boolean contains(ColorSchemePreview preview) {
		// A linear scan, so each add costs O(n) and bulk adds O(n*m). A null preview throws
		// NullPointerException here.
		for (Iterator it = iterator(); it.hasNext(); ) {
			if (preview.equals(it.next()))
				return true;
		}
        return false;
	}
	
	/**
	 * Inserts the color scheme to the list if not already in that list.
	 * @param index The index at which to insert the color scheme
	 * @param element The color scheme to add
	 */
	public void add(int index, Object element) {
		// These overrides send every insertion path of LinkedList through the uniqueness check.
		addUnique(index, (ColorSchemePreview)element);
	}
	
	/**
	 * Appends the color scheme to the list if not already in that list
	 * @param element The color scheme to add
	 */
	public boolean add(Object element) {
		return addUnique((ColorSchemePreview)element);
	}

	/**
	 * Appends the color scheme to the end of the list if not
	 * already in the list
	 * @param element The color scheme to add
	 */
	public void addLast(Object element) {
		addLastUnique((ColorSchemePreview)element);
	}
	
	/**
	 * Adds a single color scheme to the beginning of the list if not
 	 * already in the list
 	 * @param element The color scheme to add
	 */
	public void addFirst(Object element) {
		addFirstUnique((ColorSchemePreview)element);
	}
}
