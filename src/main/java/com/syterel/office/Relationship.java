/*
 * Reads a package relationships part from bytes into a list of items, resolves relationship types
 * to part names, and writes the list back as relationships XML. The byte-array constructor fills
 * the list once; lookups, clone and toString all read that one list, which getItems hands out
 * live.
 */
package com.syterel.office;

import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;

public class Relationship {

	private RelationshipItemList items = new RelationshipItemList();

	public Relationship() {

	}

	public Relationship(byte[] inputStream) throws XMLStreamException {
		loadItems(inputStream);
	}

	private void loadItems(byte[] inputStream) throws XMLStreamException {
		ByteArrayInputStream memoryStream = new ByteArrayInputStream(inputStream);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(memoryStream);

		while (reader.get().hasNext()) {
			int eventType = reader.get().next();

			if (eventType > 0) {
				if (reader.get().isStartElement()) {
					if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
						// Only Relationship start elements in the package relationships namespace
						// become items; a zero or negative event type ends the scan early.
						if (reader.get().getLocalName().equals("Relationship") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/package/2006/relationships")) {
							RelationshipItem item = new RelationshipItem(reader);
							items.addRelationshipItem(item);
						}
					}
				}
			} else {
				break;
			}
		}
	}

	public String getPartName(String type) {
		String partName = null;

		RelationshipItem item = items.getByType(type);

		if (item != null) {
			partName = item.getTarget();
		}

		// Only the first item of the type counts; a leading slash is dropped, so
		// "/word/document.xml" becomes "word/document.xml", and null means no item matched.
		if (partName != null && partName.length() > 0 && partName.startsWith("/")) {
			partName = partName.substring(1);
		}

		return partName;
	}

	public String[] getPartNames(String type) {
		RelationshipItemList itemList = items.getAllByType(type);
		// One slot per matching item, so an unknown type gives an empty array, not null.
		String[] partNames = new String[itemList.size()];

		for (int i = 0; i < partNames.length; i++) {
			partNames[i] = itemList.get(i).getTarget();

			if (partNames[i].length() > 0 && partNames[i].startsWith("/")) {
				partNames[i] = partNames[i].substring(1);
			}
		}

		return partNames;
	}

	@Override
	public Relationship clone() {
		Relationship newRelationship = new Relationship();

		for (RelationshipItem item : items) {
			// Adding through the list keeps each copied ID and assigns one only to a copy that has
			// none.
			newRelationship.getItems().add(item.clone());
		}

		return newRelationship;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder(16384);

		stringBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		stringBuilder.append("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">");

		for (RelationshipItem item : items) {
			if (item != null) {
				stringBuilder.append(item.toString());
			}
		}

		stringBuilder.append("</Relationships>");

		return stringBuilder.toString();
	}

	public RelationshipItemList getItems() {
		return items;
	}

}
