package com.syterel.office;

import com.syterel.office.themes.Theme;
import com.syterel.xml.stream.XMLStreamException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Base for zip-packaged Office Open XML documents. Opening reads every entry into inputFileTable,
 * then builds the content-type table, property parts and package relationships from those bytes;
 * subclasses supply open and save.
 */
public abstract class OfficeDocument {
	/**
	 * addFile writes through this stream, so it must be assigned before the first addFile call.
	 */
	protected ZipOutputStream outputStream;
	/**
	 * Part name to raw bytes, filled by openImplementation.
	 */
	protected FileTable inputFileTable;
	protected FileTable customFileTable;
	protected ContentTypeTable contentTypeTable;
	protected Theme theme;
	protected CoreProperty coreProperty;
	protected ApplicationProperty applicationProperty;
	protected CustomProperties customProperties;
	protected Relationship packageRelationship;
	protected Relationship documentRelationship;
	protected String mainDocumentFolderName;
	protected String mainDocumentFileName;
	protected Charset utf8;
	protected byte[] macro;

	/**
	 * Defaults describe an empty document; contentTypeTable, theme, both relationships and macro
	 * stay null until set or opened.
	 */
	public OfficeDocument() {
		utf8 = Charset.forName("UTF-8");
		coreProperty = new CoreProperty();
		applicationProperty = new ApplicationProperty();
		customProperties = new CustomProperties();
		inputFileTable = new FileTable();
		customFileTable = new FileTable();
		mainDocumentFolderName = "";
		mainDocumentFileName = "";
	}

	/**
	 * Order matters: all entries are read first because every later step looks parts up by name,
	 * and content types are parsed before the property parts because their names come from that
	 * table. Absent parts keep the constructor defaults.
	 */
	protected void openImplementation(InputStream inputStream) throws XMLStreamException, IOException {
		// These JVM-wide properties pick the stream factories for the whole process and must be
		// set before the first parse below.
		System.setProperty("com.syterel.xml.stream.XMLInputFactory", "com.syterel.xml.stream.ZephyrParserFactory");
		System.setProperty("com.syterel.xml.stream.XMLOutputFactory", "com.syterel.xml.stream.ZephyrWriterFactory");
		System.setProperty("com.syterel.xml.stream.XMLEventFactory", "com.syterel.xml.stream.events.ZephyrEventFactory");

		// Lets factory lookup find the classes named above; the calling thread keeps this loader
		// after the method returns.
		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

		ZipInputStream zipStream = new ZipInputStream(inputStream);
		ZipEntry zipEntry = null;

		// getNextEntry returns null at the end of the archive; each entry is read to its end
		// before the next is requested.
		while ((zipEntry = zipStream.getNextEntry()) != null) {
			int readBytes = 0;
			// Each entry is buffered whole in memory, 16 KB at a time.
			byte[] buffer = new byte[16384];

			// This local shadows the outputStream field and only collects the entry's bytes.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			// read returns -1 at the end of the current entry, ending the loop.
			while ((readBytes = zipStream.read(buffer, 0, buffer.length)) > 0) {
				outputStream.write(buffer, 0, readBytes);
			}

			byte[] bytes = outputStream.toByteArray();

			// If a name repeats, the first entry's bytes are kept and later ones dropped.
			if (!inputFileTable.containsKey(zipEntry.getName())) {
				inputFileTable.put(zipEntry.getName(), bytes);
			}
		}

		// Content-Types
		byte[] contentTypeBytes = inputFileTable.get("[Content_Types].xml");
		contentTypeTable = new ContentTypeTable(contentTypeBytes);

		// Core Properties
		String corePropertiesPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-package.core-properties+xml");
		// Without a core-properties part the empty CoreProperty from the constructor remains.
		if (corePropertiesPartName != null) {
			byte[] corePropertyBytes = inputFileTable.get(corePropertiesPartName);
			coreProperty = new CoreProperty(corePropertyBytes);
		}

		// Application Properties
		String applicationPropertiesPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.extended-properties+xml");
		if (applicationPropertiesPartName != null) {
			byte[] applicationProperyBytes = inputFileTable.get(applicationPropertiesPartName);
			applicationProperty = new ApplicationProperty(applicationProperyBytes);
		}

		// Custom Properties
		String customPropertiesPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.custom-properties+xml");
		if (customPropertiesPartName != null) {
			byte[] customPropertyBytes = inputFileTable.get(customPropertiesPartName);
			// Replaces the whole object, so a list obtained earlier from getCustomProperties no
			// longer reflects the document.
			customProperties = new CustomProperties(customPropertyBytes);
		}
		
		// Relationship
		String extension = contentTypeTable.getExtension("application/vnd.openxmlformats-package.relationships+xml");
		
		// Of all parts, only the relationships content type is required; without it opening fails.
		if(extension == null) {
			throw new FileFormatException("Missing package relationship part!");
		}
		
		// The path is built from the registered extension: with "rels" it becomes "_rels/.rels".
		byte[] relationshipBytes = inputFileTable.get("_" + extension + "/." + extension);
		packageRelationship = new Relationship(relationshipBytes);
	}

	/**
	 * Always encodes as UTF-8, independent of the platform default charset.
	 */
	protected void addFile(String fileName, String content) throws IOException {
		addFile(fileName, content.getBytes("UTF-8"));
	}

	/**
	 * Writes one complete entry per call; ZipOutputStream rejects a second entry with the same
	 * name.
	 */
	protected void addFile(String fileName, byte[] content) throws IOException {
		ZipEntry zipEntry = new ZipEntry(fileName);
		outputStream.putNextEntry(zipEntry);
		outputStream.write(content, 0, content.length);
		outputStream.closeEntry();
	}

	public Theme getTheme() {
		return theme;
	}

	/**
	 * Stored as given; nothing here validates or copies the theme.
	 */
	public void setTheme(Theme theme) {
		this.theme = theme;
	}

	/**
	 * Null until a document is opened.
	 */
	public ContentTypeTable getContentTypeTable() {
		return contentTypeTable;
	}

	/**
	 * The document part files that are read when opening a document.
	 * 
	 * @return the document part files that are read when opening a document
	 */
	public FileTable getInputFileTable() {
		return inputFileTable;
	}

	/**
	 * The custom files that are saved together with this document.
	 * 
	 * @return the custom files that are saved together with this document
	 */
	public FileTable getCustomFileTable() {
		return customFileTable;
	}

	/**
	 * The categorization used for the document.
	 * 
	 * @return the categorization used for the document
	 */
	public String getCategory() {
		// Getter and setter letters do not match: getCreated reads d() while setCreated calls
		// a(Date), and getCreator reads e() while setCreator calls d(String). Overloads are picked
		// by argument type, so keep each pair exactly as written.
		return coreProperty.a();
	}

	/**
	 * The categorization used for the document.
	 * 
	 * @param value The new categorization used for the document
	 */
	public void setCategory(String value) {
		this.coreProperty.a(value);
	}

	/**
	 * The status of the content.
	 * 
	 * @return the status of the content
	 */
	public String getContentStatus() {
		return coreProperty.b();
	}

	/**
	 * The status of the content.
	 * 
	 * @param value The new status of the content
	 */
	public void setContentStatus(String value) {
		this.coreProperty.b(value);
	}

	/**
	 * The type of the content.
	 * 
	 * @return the type of the content
	 */
	public String getContentType() {
		return coreProperty.c();
	}

	/**
	 * The type of the content.
	 * 
	 * @param value The new type of the content
	 */
	public void setContentType(String value) {
		this.coreProperty.c(value);
	}

	/**
	 * The created date and time of the document.
	 * 
	 * @return the created date and time of the document
	 */
	public Date getCreated() {
		return coreProperty.d();
	}

	/**
	 * The created date and time of the document.
	 * 
	 * @param value The new created date and time of the document
	 */
	public void setCreated(Date value) {
		this.coreProperty.a(value);
	}

	/**
	 * The creator of the document.
	 * 
	 * @return the creator of the document
	 */
	public String getCreator() {
		return coreProperty.e();
	}

	/**
	 * The creator of the document.
	 * 
	 * @param value The new creator of the document
	 */
	public void setCreator(String value) {
		this.coreProperty.d(value);
	}

	/**
	 * The description of the document.
	 * 
	 * @return the description of the document
	 */
	public String getDescription() {
		return coreProperty.f();
	}

	/**
	 * The description of the document.
	 * 
	 * @param value The new description of the document
	 */
	public void setDescription(String value) {
		this.coreProperty.e(value);
	}

	/**
	 * The unambiguous reference to the document.
	 * 
	 * @return the unambiguous reference to the document
	 */
	public String getIdentifier() {
		return coreProperty.g();
	}

	/**
	 * The unambiguous reference to the document.
	 * 
	 * @param value The new unambiguous reference to the document
	 */
	public void setIdentifier(String value) {
		this.coreProperty.f(value);
	}

	/**
	 * The keywords that describe the document.
	 * 
	 * @return the keywords that describe the document
	 */
	public String getKeywords() {
		return coreProperty.h();
	}

	/**
	 * The keywords that describe the document.
	 * 
	 * @param value The new keywords that describe the document
	 */
	public void setKeywords(String value) {
		this.coreProperty.g(value);
	}

	/**
	 * The language in the document.
	 * 
	 * @return the language in the document
	 */
	public String getLanguage() {
		return coreProperty.i();
	}

	/**
	 * The language in the document.
	 * 
	 * @param value The new language in the document
	 */
	public void setLanguage(String value) {
		this.coreProperty.h(value);
	}

	/**
	 * The last person that modified the document.
	 * 
	 * @return the last person that modified the document
	 */
	public String getLastModifiedBy() {
		return coreProperty.j();
	}

	/**
	 * The last person that modified this document.
	 * 
	 * @param value The new last person that modified this document
	 */
	public void setLastModifiedBy(String value) {
		this.coreProperty.i(value);
	}

	/**
	 * The last time the document was printed.
	 * 
	 * @return the last time the document was printed
	 */
	public Date getLastPrinted() {
		return coreProperty.k();
	}

	/**
	 * The last time the document was printed.
	 * 
	 * @param value The new last time the document was printed
	 */
	public void setLastPrinted(Date value) {
		this.coreProperty.b(value);
	}

	/**
	 * The last date and time the document was modified.
	 * 
	 * @return the last date and time the document was modified
	 */
	public Date getModified() {
		return coreProperty.l();
	}

	/**
	 * The last date and time the document was modified.
	 * 
	 * @param value The new last date and time the document was modified
	 */
	public void setModified(Date value) {
		this.coreProperty.c(value);
	}

	/**
	 * The revision number of the document.
	 * 
	 * @return the revision number of the document
	 */
	public String getRevision() {
		return coreProperty.m();
	}

	/**
	 * The revision number of the document.
	 * 
	 * @param value The new revision number of the document
	 */
	public void setRevision(String value) {
		this.coreProperty.j(value);
	}

	/**
	 * The topic of the document.
	 * 
	 * @return the topic of the document
	 */
	public String getSubject() {
		return coreProperty.n();
	}

	/**
	 * The topic of the document.
	 * 
	 * @param value The new topic of the document
	 */
	public void setSubject(String value) {
		this.coreProperty.k(value);
	}

	/**
	 * The title of the document.
	 * 
	 * @return the title of the document
	 */
	public String getTitle() {
		return coreProperty.o();
	}

	/**
	 * The title of the document.
	 * 
	 * @param value The new title of the document
	 */
	public void setTitle(String value) {
		this.coreProperty.l(value);
	}

	/**
	 * The version number.
	 * 
	 * @return the version number
	 */
	public String getVersion() {
		return coreProperty.p();
	}

	/**
	 * The version number.
	 * 
	 * @param value The new version number
	 */
	public void setVersion(String value) {
		this.coreProperty.m(value);
	}

	/**
	 * The application name.
	 * 
	 * @return the application name
	 */
	public String getApplicationName() {
		// The same holds for application properties: getCharacterCount reads c() while
		// setCharacterCount calls a(int).
		return applicationProperty.a();
	}

	/**
	 * The application name.
	 * 
	 * @param value The new application name
	 */
	public void setApplicationName(String value) {
		this.applicationProperty.a(value);
	}

	/**
	 * The application version.
	 * 
	 * @return the application version
	 */
	public String getApplicationVersion() {
		return applicationProperty.b();
	}

	/**
	 * The application version.
	 * 
	 * @param value The new application version
	 */
	public void setApplicationVersion(String value) {
		this.applicationProperty.b(value);
	}

	/**
	 * The number of characters.
	 * 
	 * @return the number of characters
	 */
	public int getCharacterCount() {
		return applicationProperty.c();
	}

	/**
	 * The number of characters.
	 * 
	 * @param value The new number of characters
	 */
	public void setCharacterCount(int value) {
		this.applicationProperty.a(value);
	}

	/**
	 * The number of characters with spaces.
	 * 
	 * @return the number of characters with spaces
	 */
	public int getLastCharacterCount() {
		return applicationProperty.d();
	}

	/**
	 * The number of characters with spaces.
	 * 
	 * @param value The new number of characters with spaces
	 */
	public void setLastCharacterCount(int value) {
		this.applicationProperty.b(value);
	}

	/**
	 * The company name.
	 * 
	 * @return the company name
	 */
	public String getCompany() {
		return applicationProperty.e();
	}

	/**
	 * The company name.
	 * 
	 * @param value The new company name
	 */
	public void setCompany(String value) {
		this.applicationProperty.c(value);
	}

	/**
	 * The digital signature of the document.
	 * 
	 * @return the digital signature of the document
	 */
	public String getDigitalSignature() {
		return applicationProperty.f();
	}

	/**
	 * The digital signature of the document.
	 * 
	 * @param value The new digital signature of the document
	 */
	public void setDigitalSignature(String value) {
		this.applicationProperty.d(value);
	}

	/**
	 * The security level of a document.
	 * 
	 * @return the security level of a document
	 */
	public int getDocumentSecurity() {
		return applicationProperty.g();
	}

	/**
	 * The security level of a document.
	 * 
	 * @param value The new security level of a document
	 */
	public void setDocumentSecurity(int value) {
		this.applicationProperty.c(value);
	}

	public String getHeadingPairs() {
		return applicationProperty.h();
	}

	public void setHeadingPairs(String value) {
		this.applicationProperty.e(value);
	}

	/**
	 * The number of slides that are hidden.
	 * 
	 * @return the number of slides that are hidden
	 */
	public String getHiddenSlideCount() {
		// Unlike the other counts, the hidden slide count is carried as a String, not parsed.
		return applicationProperty.i();
	}

	/**
	 * The number of slides that are hidden.
	 * 
	 * @param value The new number of slides that are hidden
	 */
	public void setHiddenSlideCount(String value) {
		this.applicationProperty.f(value);
	}

	/**
	 * The hyperlinks in the document.
	 * 
	 * @return the hyperlinks in the document
	 */
	public String getHyperlinkList() {
		return applicationProperty.j();
	}

	/**
	 * The hyperlinks in the document.
	 * 
	 * @param value The new hyperlinks in the document
	 */
	public void setHyperlinkList(String value) {
		this.applicationProperty.g(value);
	}

	/**
	 * The base URL for any relative hyperlinks in the document.
	 * 
	 * @return the base URL for any relative hyperlinks in the document
	 */
	public String getRelativeHyperlinkBase() {
		return applicationProperty.k();
	}

	/**
	 * The base URL for any relative hyperlinks in the document.
	 * 
	 * @param value The base URL for any relative hyperlinks in the document
	 */
	public void setRelativeHyperlinkBase(String value) {
		this.applicationProperty.h(value);
	}

	/**
	 * The value whether the hyperlinks has changed since the document was last saved.
	 * 
	 * @return the value whether the hyperlinks has changed since the document was last saved
	 */
	public boolean hasHyperlinksChanged() {
		return applicationProperty.l();
	}

	/**
	 * The value whether the hyperlinks has changed since the document was last saved.
	 * 
	 * @param value The value whether the hyperlinks has changed since the document was last saved
	 */
	public void setHyperlinksChanged(boolean value) {
		this.applicationProperty.a(value);
	}

	/**
	 * The total count of lines.
	 * 
	 * @return the total count of lines
	 */
	public int getLineCount() {
		return applicationProperty.m();
	}

	/**
	 * The total count of lines.
	 * 
	 * @param value The total count of lines
	 */
	public void setLineCount(int value) {
		this.applicationProperty.d(value);
	}

	/**
	 * The value whether any hyperlinks in the document are up-to-date.
	 * 
	 * @return the value whether any hyperlinks in the document are up-to-date
	 */
	public boolean hasLinksUpToDate() {
		return applicationProperty.n();
	}

	/**
	 * The value whether any hyperlinks in the document are up-to-date.
	 * 
	 * @param value The value whether any hyperlinks in the document are up-to-date
	 */
	public void setLinksUpToDate(boolean value) {
		this.applicationProperty.b(value);
	}

	/**
	 * The manager of the document.
	 * 
	 * @return the manager of the document
	 */
	public String getManager() {
		return applicationProperty.o();
	}

	/**
	 * The manager of the document.
	 * 
	 * @param value The new manager of the document
	 */
	public void setManager(String value) {
		this.applicationProperty.i(value);
	}

	/**
	 * Multimedia clips in the document.
	 * 
	 * @return multimedia clips in the document
	 */
	public int getMultimediaClipCount() {
		return applicationProperty.p();
	}

	/**
	 * Multimedia clips in the document.
	 * 
	 * @param value The new multimedia clips in the document
	 */
	public void setMultimediaClipCount(int value) {
		this.applicationProperty.e(value);
	}

	/**
	 * The number of notes.
	 * 
	 * @return the number of notes
	 */
	public int getNoteCount() {
		return applicationProperty.q();
	}

	/**
	 * The number of notes.
	 * 
	 * @param value The new number of notes
	 */
	public void setNoteCount(int value) {
		this.applicationProperty.f(value);
	}

	/**
	 * The number of pages.
	 * 
	 * @return the number of pages
	 */
	public int getPageCount() {
		return applicationProperty.r();
	}

	/**
	 * The number of pages.
	 * 
	 * @param value The new number of pages
	 */
	public void setPageCount(int value) {
		this.applicationProperty.g(value);
	}

	/**
	 * The number of paragraphs.
	 * 
	 * @return the number of paragraphs
	 */
	public int getParagraphCount() {
		return applicationProperty.s();
	}

	/**
	 * The number of paragraphs.
	 * 
	 * @param value The new number of paragraphs
	 */
	public void setParagraphCount(int value) {
		this.applicationProperty.h(value);
	}

	/**
	 * The presentation format of the slide show.
	 * 
	 * @return the presentation format of the slide show
	 */
	public String getPresentationFormat() {
		return applicationProperty.t();
	}

	/**
	 * The presentation format of the slide show.
	 * 
	 * @param value The new presentation format of the slide show
	 */
	public void setPresentationFormat(String value) {
		this.applicationProperty.j(value);
	}

	/**
	 * The value whether the scaling of thumbnails is enabled.
	 * 
	 * @return the value whether the scaling of thumbnails is enabled
	 */
	public boolean hasEnableScaling() {
		return applicationProperty.u();
	}

	/**
	 * The value whether the scaling of thumbnails is enabled.
	 * 
	 * @param value The value whether the scaling of thumbnails is enabled
	 */
	public void setEnableScaling(boolean value) {
		this.applicationProperty.c(value);
	}

	/**
	 * The value whether the document is shared.
	 * 
	 * @return the value whether the document is shared
	 */
	public boolean isSharedDocument() {
		return applicationProperty.v();
	}

	/**
	 * The value whether the document is shared.
	 * 
	 * @param value The value whether the document is shared
	 */
	public void setSharedDocument(boolean value) {
		this.applicationProperty.d(value);
	}

	/**
	 * The name of the attached template.
	 * 
	 * @return the name of the attached template
	 */
	public String getTemplateName() {
		return applicationProperty.w();
	}

	/**
	 * The name of the attached template.
	 * 
	 * @param value The new name of the attached template
	 */
	public void setTemplateName(String value) {
		this.applicationProperty.k(value);
	}

	/**
	 * The title of each slide or named range.
	 * 
	 * @return the title of each slide or named range
	 */
	public String getPartTitles() {
		return applicationProperty.x();
	}

	/**
	 * The title of each slide or named range.
	 * 
	 * @param value The new title of each slide or named range
	 */
	public void setPartTitles(String value) {
		this.applicationProperty.l(value);
	}

	/**
	 * The total time spent on the document.
	 * 
	 * @return the total time spent on the document
	 */
	public long getTotalTime() {
		// Total time is a long and set through a(long), distinct from a(String) and a(int).
		return applicationProperty.y();
	}

	/**
	 * The total time spent on the document.
	 * 
	 * @param value The new total time spent on the document
	 */
	public void setTotalTime(long value) {
		this.applicationProperty.a(value);
	}

	/**
	 * The number of words.
	 * 
	 * @return the number of words
	 */
	public int getWordCount() {
		return applicationProperty.z();
	}

	/**
	 * The number of words.
	 * 
	 * @param value The new number of words
	 */
	public void setWordCount(int value) {
		this.applicationProperty.i(value);
	}

	/**
	 * The available custom document properties.
	 * 
	 * @return the available custom document properties
	 */
	public List<CustomProperty> getCustomProperties() {
		// Returns the live list of the current CustomProperties; after open it belongs to the
		// newly parsed object.
		return customProperties.getCustomProperties();
	}

	public abstract void open(String filePath) throws XMLStreamException, IOException;

	public abstract void open(InputStream inputStream) throws XMLStreamException, IOException;

	public abstract void save(String filePath) throws IOException;

	public abstract void save(String filePath, boolean overwrite) throws IOException;

	public abstract void save(OutputStream outputStream) throws IOException;

	public abstract byte[] getBytes() throws IOException;

	public abstract InputStream getInputStream() throws IOException;

	public byte[] getMacro() {
		return macro;
	}

	/**
	 * Stores the caller's array without copying; getMacro returns that same array.
	 */
	public void setMacro(byte[] value) {
		this.macro = value;
	}

	/**
	 * Empty string from the constructor until reassigned.
	 */
	public String getMainDocumentFolderName() {
		return mainDocumentFolderName;
	}

}
