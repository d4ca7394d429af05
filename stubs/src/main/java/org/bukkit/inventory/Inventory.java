// Stand-in for the Bukkit server API, written for RCP.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class Inventory {

	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		this.contents = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/**
	 * Fills empty slots only and drops overflow; Bukkit merges stacks and returns leftovers.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			for (int i = 0; i < contents.length; i++) {
				if (contents[i] == null) {
					contents[i] = item;
					break;
				}
			}
		}
	}

	@Override
	public String toString() {
		List<String> items = new ArrayList<String>();
		for (ItemStack item : contents) {
			if (item != null) {
				items.add(item.toString());
			}
		}
		return title + ": " + (items.isEmpty() ? "empty" : String.join(", ", items));
	}
}
