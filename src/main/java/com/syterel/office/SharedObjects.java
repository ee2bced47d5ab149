/*
 * Holds the resources shared while a document is processed, such as images, fonts, charts,
 * diagrams, embedded objects, headers, footers and a few single relationship items, in one
 * replaceable static instance. The add methods register a resource under its relationship item and
 * hand back the relationship ID to reference, reusing an existing entry when the same value or the
 * same target is already stored. Two flags make addImage and addEmbeddedOleObject also fill
 * separate header/footer maps, so they must be set before those calls. create and dispose start a
 * fresh, empty store.
 */
package com.syterel.office;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharedObjects {

	/**
	 * The single shared store; it is built on first getInstance and replaced by create and
	 * dispose, so references taken earlier keep pointing at the old one.
	 */
	private static SharedObjects instance;

	/**
	 * When true, addImage also records its item and array in headerFooterImages.
	 */
	private boolean headerFooterImage;
	private boolean headerFooterEmbeddedOleObject;
	/**
	 * Single items kept as plain Object values; the store neither creates nor checks them, it only
	 * holds what the setters pass in.
	 */
	private Object recipientsRelationshipItem;
	private Object recipients;
	private Object sourceRelationshipItem;
	private Object dataSourceFilePathRelationshipItem;
	private Object attachedTemplateRelationshipItem;
	private Object manifest;

	private List<String> hyperlinks = new ArrayList<String>();

	/**
	 * Most maps are keyed by relationship item, so lookups depend on RelationshipItem's equality;
	 * the odfImages, oleObjects and embeddedDocuments maps further down are keyed by string
	 * instead.
	 */
	private HashMap<RelationshipItem, byte[]> embeddedChartObjects = new HashMap<RelationshipItem, byte[]>();
	private HashMap<RelationshipItem, Object> embeddedOleObjects = new HashMap<RelationshipItem, Object>();
	private HashMap<RelationshipItem, Object> charts = new HashMap<RelationshipItem, Object>();
	private HashMap<RelationshipItem, Object> diagrams = new HashMap<RelationshipItem, Object>();
	private HashMap<RelationshipItem, byte[]> fonts = new HashMap<RelationshipItem, byte[]>();
	private HashMap<RelationshipItem, byte[]> images = new HashMap<RelationshipItem, byte[]>();

	private HashMap<String, Object> headers = new HashMap<String, Object>();
	private HashMap<String, Object> footers = new HashMap<String, Object>();

	private HashMap<RelationshipItem, byte[]> headerFooterImages = new HashMap<RelationshipItem, byte[]>();
	private HashMap<RelationshipItem, Object> headerFooterEmbeddedOleObjects = new HashMap<RelationshipItem, Object>();

	private HashMap<String, byte[]> odfImages = new HashMap<String, byte[]>();
	private HashMap<String, byte[]> oleObjects = new HashMap<String, byte[]>();
	private HashMap<String, String> embeddedDocuments = new HashMap<String, String>();

	private SharedObjects() {
	}

	public static SharedObjects getInstance() {
		if (instance == null) {
			instance = new SharedObjects();
		}

		return instance;
	}

	public static SharedObjects create() {
		instance = new SharedObjects();
		return instance;
	}

	/**
	 * Unlike create, returns nothing; both discard every registered resource and reset both flags.
	 */
	public static void dispose() {
		instance = new SharedObjects();
	}

	/**
	 * Dedupes twice: containsValue on byte arrays compares references, so only the very same array
	 * returns the ID of the item already holding it; a different array whose item has an already
	 * stored target returns that item's ID and is not stored. For example, storing item A with
	 * target media/image1.png and array b, then calling with item B, the same target and a new
	 * array c, returns A's ID; calling again with b returns A's ID too. Only otherwise is the pair
	 * stored and the new item's ID returned.
	 */
	public String addImage(RelationshipItem item, byte[] image) {
		String result = null;

		if (images.containsValue(image)) {
			for (RelationshipItem item1 : images.keySet()) {
				if (image == images.get(item1)) {
					result = item1.getID();
					break;
				}
			}
		} else {
			boolean add = true;

			for (RelationshipItem item1 : images.keySet()) {
				if (item.getTarget().equals(item1.getTarget())) {
					add = false;
					result = item1.getID();
					break;
				}
			}

			if (add) {
				images.put(item, image);
				result = item.getID();
			}
		}

		// With the flag set, the item and array are recorded unless that exact array is already
		// there, and the returned ID becomes the new item's own even when the steps above returned
		// an older one.
		if (headerFooterImage) {
			if (!headerFooterImages.containsValue(image)) {
				headerFooterImages.put(item, image);
				result = item.getID();
			}
		}

		return result;
	}

	/**
	 * Same reuse rules as addImage, without any header/footer recording.
	 */
	public String addFont(RelationshipItem item, byte[] font) {
		String result = null;

		if (fonts.containsValue(font)) {
			for (RelationshipItem item1 : fonts.keySet()) {
				if (font == fonts.get(item1)) {
					result = item1.getID();
					break;
				}
			}
		} else {
			boolean add = true;

			for (RelationshipItem item1 : fonts.keySet()) {
				if (item.getTarget().equals(item1.getTarget())) {
					add = false;
					result = item1.getID();
					break;
				}
			}

			if (add) {
				fonts.put(item, font);
				result = item.getID();
			}
		}

		return result;
	}

	public String addChart(RelationshipItem item, Object chart) {
		String result = null;

		// containsValue uses the value's equals while the loop below needs the same instance, so
		// an equal but distinct stored chart leaves the result null.
		if (charts.containsValue(chart)) {
			for (RelationshipItem item1 : charts.keySet()) {
				if (chart == charts.get(item1)) {
					result = item1.getID();
					break;
				}
			}
		} else {
			boolean add = true;

			for (RelationshipItem item1 : charts.keySet()) {
				if (item.getTarget().equals(item1.getTarget())) {
					add = false;
					result = item1.getID();
					break;
				}
			}

			if (add) {
				charts.put(item, chart);
				result = item.getID();
			}
		}

		return result;
	}

	/**
	 * Same reuse rules as addChart, with the chart parameter holding the diagram.
	 */
	public String addDiagram(RelationshipItem item, Object chart) {
		String result = null;

		if (diagrams.containsValue(chart)) {
			for (RelationshipItem item1 : diagrams.keySet()) {
				if (chart == diagrams.get(item1)) {
					result = item1.getID();
					break;
				}
			}
		} else {
			boolean add = true;

			for (RelationshipItem item1 : diagrams.keySet()) {
				if (item.getTarget().equals(item1.getTarget())) {
					add = false;
					result = item1.getID();
					break;
				}
			}

			if (add) {
				diagrams.put(item, chart);
				result = item.getID();
			}
		}

		return result;
	}

	public String addEmbeddedOleObject(RelationshipItem item, Object embedded) {
		String result = null;

		if (embeddedOleObjects.containsValue(embedded)) {
			for (RelationshipItem item1 : embeddedOleObjects.keySet()) {
				if (embedded == embeddedOleObjects.get(item1)) {
					result = item1.getID();
					break;
				}
			}
		} else {
			boolean add = true;

			for (RelationshipItem item1 : embeddedOleObjects.keySet()) {
				if (item.getTarget().equals(item1.getTarget())) {
					add = false;
					result = item1.getID();
					break;
				}
			}

			if (add) {
				embeddedOleObjects.put(item, embedded);
				result = item.getID();
			}
		}

		// Mirrors addImage's flag step: with headerFooterEmbeddedOleObject set, a value not yet
		// held there is recorded again and the new item's ID returned.
		if (headerFooterEmbeddedOleObject) {
			if (!headerFooterEmbeddedOleObjects.containsValue(embedded)) {
				headerFooterEmbeddedOleObjects.put(item, embedded);
				result = item.getID();
			}
		}

		return result;
	}

	/**
	 * Getters hand out the live collections, so callers fill and read the shared store through
	 * them.
	 */
	public List getHyperlinks() {
		return hyperlinks;
	}

	public HashMap<RelationshipItem, byte[]> getEmbeddedChartObjects() {
		return embeddedChartObjects;
	}

	public HashMap<RelationshipItem, Object> getEmbeddedOleObjects() {
		return embeddedOleObjects;
	}

	public HashMap<RelationshipItem, Object> getCharts() {
		return charts;
	}

	public HashMap<RelationshipItem, Object> getDiagrams() {
		return diagrams;
	}

	public HashMap<RelationshipItem, byte[]> getFonts() {
		return fonts;
	}

	public HashMap<RelationshipItem, byte[]> getImages() {
		return images;
	}

	public HashMap<RelationshipItem, Object> getHeaderFooterEmbeddedOleObjects() {
		return headerFooterEmbeddedOleObjects;
	}

	public HashMap<RelationshipItem, byte[]> getHeaderFooterImages() {
		return headerFooterImages;
	}

	public HashMap<String, Object> getHeaders() {
		return headers;
	}

	public HashMap<String, Object> getFooters() {
		return footers;
	}

	public Object getRecipients() {
		return recipients;
	}

	public void setRecipients(Object recipients) {
		this.recipients = recipients;
	}

	public Object getRecipientsRelationshipItem() {
		return recipientsRelationshipItem;
	}

	public void setRecipientsRelationshipItem(Object recipientsRelationship) {
		this.recipientsRelationshipItem = recipientsRelationship;
	}

	public boolean isHeaderFooterEmbeddedOleObject() {
		return headerFooterEmbeddedOleObject;
	}

	public void setHeaderFooterEmbeddedOleObject(boolean headerFooterEmbeddedOleObject) {
		this.headerFooterEmbeddedOleObject = headerFooterEmbeddedOleObject;
	}

	public boolean isHeaderFooterImage() {
		return headerFooterImage;
	}

	public void setHeaderFooterImage(boolean headerFooterImage) {
		this.headerFooterImage = headerFooterImage;
	}

	public Object getSourceRelationshipItem() {
		return sourceRelationshipItem;
	}

	public void setSourceRelationshipItem(Object sourceRelationshipItem) {
		this.sourceRelationshipItem = sourceRelationshipItem;
	}

	public Object getDataSourceFilePathRelationshipItem() {
		return dataSourceFilePathRelationshipItem;
	}

	public void setDataSourceFilePathRelationshipItem(Object dataSourceFilePathRelationshipItem) {
		this.dataSourceFilePathRelationshipItem = dataSourceFilePathRelationshipItem;
	}

	public Object getAttachedTemplateRelationshipItem() {
		return attachedTemplateRelationshipItem;
	}

	public void setAttachedTemplateRelationshipItem(Object attachedTemplateRelationshipItem) {
		this.attachedTemplateRelationshipItem = attachedTemplateRelationshipItem;
	}

	public Object getManifest() {
		return manifest;
	}

	public void setManifest(Object manifest) {
		this.manifest = manifest;
	}

	public HashMap<String, byte[]> getOdfImages() {
		return odfImages;
	}

	public HashMap<String, byte[]> getOleObjects() {
		return oleObjects;
	}

	public HashMap<String, String> getEmbeddedDocuments() {
		return embeddedDocuments;
	}

}
