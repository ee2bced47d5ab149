/*
 * Keeps the custom document properties of an Office Open XML package as a list of typed entries.
 * The byte-array constructor fills the list by streaming the custom-properties XML, and toString
 * writes the list back as that XML part. clone shares the property objects with the original, and
 * toString numbers the objects it writes.
 */
package com.syterel.office;

import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomProperties {
	/**
	 * The list is handed out live by getCustomProperties, so callers' edits show up in the next
	 * toString.
	 */
	private List<CustomProperty> a = new ArrayList<CustomProperty>();

	CustomProperties() {

	}

	CustomProperties(byte[] bytesArray) throws XMLStreamException {
		a(bytesArray);
	}

	/**
	 * The outer loop scans events for a start element "property" in the custom-properties
	 * namespace; an event type of zero or less ends the scan.
	 */
	private void a(byte[] bytesArray) throws XMLStreamException {
		ByteArrayInputStream stream = new ByteArrayInputStream(bytesArray);

		InternalXMLStreamReader reader = new InternalXMLStreamReader(stream);
		while (reader.get().hasNext()) {
			int eventType = reader.get().next();
			if (eventType > 0) {
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/custom-properties")) {
					// When the name attribute is missing, propertyName is null and every value
					// check below drops the entry.
					String propertyName = reader.get().getAttributeValue(null, "name");

					// Walks one property's children until its end element; vt "lpwstr" becomes a
					// string, "i4" an integer, "filetime" a date and "bool" a boolean.
					while (true) {
						if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lpwstr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes")) {
							String propertyValue = reader.get().getElementText();

							// An empty name or empty text adds nothing for this property.
							if (propertyName != null && propertyName.length() > 0 && propertyValue != null && propertyValue.length() > 0) {
								CustomStringProperty customProperty = new CustomStringProperty(propertyName, propertyValue);
								a.add(customProperty);
							}

						} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("i4") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes")) {
							String i4 = reader.get().getElementText();

							if (propertyName != null && propertyName.length() > 0 && i4 != null && i4.length() > 0) {
								// Non-numeric text such as "12a" makes parseInt throw
								// NumberFormatException, which is unchecked and leaves this
								// method.
								int intValue = Integer.parseInt(i4);
								CustomIntegerProperty customProperty = new CustomIntegerProperty(propertyName, intValue);
								a.add(customProperty);
							}

						} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("filetime") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes")) {
							String file = reader.get().getElementText();

							if (propertyName != null && propertyName.length() > 0 && file != null && file.length() > 0) {
								Date dateValue = Util.parseDate(file);
								CustomDateProperty customProperty = new CustomDateProperty(propertyName, dateValue);
								a.add(customProperty);
							}

						} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bool") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes")) {
							String bool = reader.get().getElementText();

							if (propertyName != null && propertyName.length() > 0 && bool != null && bool.length() > 0) {
								boolean boolValue = false;

								// Only text equal to "true" after lowercasing counts: "TRUE" gives
								// true, while "1" or "yes" give false.
								if (bool.toLowerCase().equals("true")) {
									boolValue = true;
								}

								CustomBooleanProperty customProperty = new CustomBooleanProperty(propertyName, boolValue);
								a.add(customProperty);
							}
						}

						if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/custom-properties")) {
							break;
						}

						// Moves one event ahead per pass until the closing "property" element ends
						// the inner loop.
						reader.get().next();
					}
				}
			} else {
				break;
			}
		}
	}

	public CustomProperties clone() {
		CustomProperties newProperties = new CustomProperties();
		// Only the list is new; its entries are the same objects, so a toString on either copy
		// renumbers both.
		newProperties.a.addAll(a);

		return newProperties;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
		builder.append("<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/custom-properties\" xmlns:vt=\"http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes\">");

		// property ids are numbered from 2
		int id = 2;
		for (int i = 0; i < a.size(); i++) {
			// The id is written into each object before it is serialized, so three properties get
			// 2, 3 and 4, and every call assigns them again.
			a.get(i).b = id; 
			builder.append(a.get(i).toString());
			id++;
		}

		builder.append("</Properties>");
		return builder.toString();
	}

	/**
	 * The available custom document properties.
	 * 
	 * @return the available custom document properties
	 */
	public List<CustomProperty> getCustomProperties() {
		// Returns the backing list itself, not a copy.
		return a;
	}

}
