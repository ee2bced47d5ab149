/*
 * Keeps relationship items in insertion order, gives each item added without an ID a free "rIdN"
 * one, and finds items by ID or type by linear scan.
 */
package com.syterel.office;

import java.util.ArrayList;

public class RelationshipItemList extends ArrayList<RelationshipItem> {

	public RelationshipItemList() {
		super();
	}

	/**
	 * Routing add through addRelationshipItem means every call to add, wherever it comes from,
	 * assigns missing IDs; it always reports true.
	 */
	@Override
	public boolean add(RelationshipItem item) {
		addRelationshipItem(item);
		return true;
	}

	public String addRelationshipItem(RelationshipItem item) {
		String result = item.getID();

		if (result == null) {
			// The ID starts from the size before insertion, so with two items already stored the
			// new one gets "rId3", moving up past any ID already in use.
			int next = this.size() + 1;
			result = "rId" + next;
			while (getByID(result) != null) {
				result = "rId" + (++next);
			}
			item.setID(result);
		}

		super.add(item);

		return result;
	}

	/**
	 * Same scan as getByID: the first item whose ID equals id wins, and null comes back when none
	 * does.
	 */
	public RelationshipItem get(String id) {
		RelationshipItem instance = null;

		for (int i = 0; i < this.size(); i++) {
			instance = this.get(i);

			if (instance.getID().equals(id)) {
				return instance;
			}
		}

		return null;
	}

	public RelationshipItem getByType(String type) {
		RelationshipItem instance = null;

		for (int i = 0; i < this.size(); i++) {
			instance = this.get(i);

			if (instance.getType().equals(type)) {
				return instance;
			}
		}

		return null;
	}

	/**
	 * Matches are collected into a new list through add, so any match lacking an ID is given one
	 * on the way.
	 */
	public RelationshipItemList getAllByType(String type) {
		RelationshipItemList itemList = new RelationshipItemList();

		for (int i = 0; i < this.size(); i++) {
			RelationshipItem instance = this.get(i);

			if (instance.getType().equals(type)) {
				itemList.add(instance);
			}
		}

		return itemList;
	}

	public RelationshipItem getByID(String id) {
		RelationshipItem instance = null;

		for (int i = 0; i < this.size(); i++) {
			instance = this.get(i);

			if (instance.getID().equals(id)) {
				return instance;
			}
		}

		return null;
	}
}
