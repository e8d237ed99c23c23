package org.fenbevo.ui.internal.aspose.imports.document;

import com.aspose.words.BookmarkEnd;
import com.aspose.words.Cell;
import com.aspose.words.ControlChar;
import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.DocumentProperty;
import com.aspose.words.FileFormatUtil;
import com.aspose.words.ImageData;
import com.aspose.words.License;
import com.aspose.words.Node;
import com.aspose.words.NodeCollection;
import com.aspose.words.Paragraph;
import com.aspose.words.Row;
import com.aspose.words.Section;
import com.aspose.words.Shape;
import com.aspose.words.Table;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.fenbevo.core.Core;
import org.fenbevo.core.IFileEntry;
import org.fenbevo.core.IHtmlNotesContent;
import org.fenbevo.core.INotes;
import org.fenbevo.core.IParagraph;
import org.fenbevo.core.IRelationship;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.core.IWorkbook;
import org.fenbevo.core.style.IStyle;
import org.fenbevo.core.util.FileUtils;
import org.fenbevo.core.util.HyperlinkUtils;
import org.fenbevo.core.util.Point;
import org.fenbevo.ui.internal.aspose.AsposeConstants;
import org.fenbevo.ui.internal.aspose.AsposePlugin;
import org.fenbevo.ui.internal.aspose.imports.Messages;
import org.fenbevo.ui.internal.wizards.WizardMessages;
import org.fenbevo.ui.mindmap.IResourceManager;
import org.fenbevo.ui.mindmap.MindMapUI;
import org.fenbevo.ui.style.StyleUtils;
import org.fenbevo.ui.wizards.MindMapImporter;

public class WordImporter extends MindMapImporter implements AsposeConstants {
	private static final String TEMP_PATH = "import/word/"; //$NON-NLS-1$
	// bookmark and hyperlink names use underlines instead of spaces
	private final String UNDERLINE = "_"; //$NON-NLS-1$
	private final String RELATIONSHIP_TO = "to"; //$NON-NLS-1$
	private final String RELATIONSHIP_FROM = "from"; //$NON-NLS-1$
	private static int imageIndex = 0;

	// for all kinds of id maps
	//IDmap:"RelationshipTopicTitle:TopicId","HyperlinkTopicTitle:TopicId"
	private Map<String, String> idMap = new HashMap<String, String>();
	//hyperlinkTopicMap:{"HyperlinkTopic","HyperLinkFileTitle"}
	private Map<ITopic, String> topicHyperMap = null;

	//floatingTopic list
	private List<ITopic> floatingTopics = null;
	//relationshipTopic list
	private List<RelationshipMap> relationshipList = null;
	//sheet init
	private static ISheet sheet;

	private DocumentBuilder builder;

	public WordImporter(String src, IWorkbook targetWorkbook) {
		super(src, targetWorkbook);
	}

	@Override
	public void build() throws InvocationTargetException, InterruptedException {
		setLicense();
		getMonitor().beginTask(null, 100);
		try {
			getMonitor().subTask(Messages.WordImport_CreateBuilder);
			// Any failure from here on is passed on to the caller. The sheet may then be partly
			// built or never added.
			builder = new DocumentBuilder(new Document(getSourcePath()));

			getMonitor().worked(10);
			checkInterrupted();

			getMonitor().subTask(Messages.WordImport_ReadingNode);

			//get root node;
			Paragraph docNode = builder.getCurrentParagraph();

			getMonitor().worked(10);

			load(docNode);

			loadDocumentProperties();

			loadFloatingTopicPosition();

			// Hyperlinks and relationships are resolved only after every title is in idMap, so
			// forward references work.
			dealTopicHyperlinks();

			dealTopicRelationship();

		} catch (InterruptedException e) {
			throw e;
		} catch (Exception e) {
			//failed to create builder absolutely.
			throw new InvocationTargetException(e);

		} finally {
			// Clears the per-import state so that the collections are rebuilt on the next build().
			idMap = null;
			topicHyperMap = null;
			relationshipList = null;
			floatingTopics = null;
		}
	}

	/**
	 * @param docNode
	 * @throws InterruptedException
	 */
	private void load(Paragraph docNode) throws InterruptedException {
		Paragraph rootParagraph = docNode;

		checkInterrupted();

		sheet = getTargetWorkbook().createSheet();
		sheet.setTitleText("sheet1"); //$NON-NLS-1$

		getMonitor().subTask(Messages.WordImport_ReadingCentralTopic);

		ITopic rootTopic = sheet.getRootTopic();

		if (docNode != null && isTitle(docNode)) {
			setTopicTitle(docNode, rootTopic);

			// see if we have any subsequent paragraphs
			builder.moveToDocumentStart();
			// When the first paragraph is the Title, content is read from the first paragraph of
			// the second section. With a single section, reading starts again at the Title
			// paragraph itself.
			Section s = (Section) builder.getCurrentSection()
					.getNextSibling();
			if (s != null) {
				rootParagraph = s.getBody().getParagraphs().get(0);
			}

		} else {
			//set root title
			sheet.getRootTopic().setTitleText(Messages.Importer_CentralTopic);
		}

		getMonitor().worked(20);

		checkInterrupted();

		getMonitor().subTask(Messages.WordImport_ReadingContent);

		if (rootParagraph != null) {

			loadTopic(rootTopic, rootParagraph);

		}

		getMonitor().worked(50);

		//add sheet
		addTargetSheet(sheet);

		getMonitor().worked(10);

		getMonitor().done();

	}

	/**
	* @param topic
	 * @param p
	 * @throws InterruptedException
	 */
	private void loadTopic(ITopic topic, Paragraph p)
			throws InterruptedException {

		checkInterrupted();

		//load topic
		if (isHeading(p)) {

			//create new topic
			ITopic t = getTargetWorkbook().createTopic();

			//get parent topic                  //get previous node
			ITopic par = getParenTopic(topic, getParagraphApart(p,
					getPreviousNode(p)));

			if (isFloatingTopic(p)) {

				par.add(t, ITopic.DETACHED);
				
				if (floatingTopics == null) {
					floatingTopics = new ArrayList<ITopic>();
				}
				floatingTopics.add(t);

			} else {
				par.add(t);
			}
			setTopicTitle(p, t);
			//loop
			Paragraph next = getNextParagraph(t, p);
			if (next != null) {
				// Recurses once per paragraph, so stack depth grows with document length.
				loadTopic(t, next);
			}
		} else {
			//load notes,image,markers,hyperlink...

			loadContent(topic, p);

			//loop
			Paragraph next = getNextParagraph(topic, p);
			if (next != null) {
				loadTopic(topic, next);
			}
		}
	}

	/**
	 * @param topic
	 * @param table
	 * @throws InterruptedException
	 */
	private void loadTopic(ITopic topic, Table table)
			throws InterruptedException {

		checkInterrupted();

		ITopic tableTopic = getTargetWorkbook().createTopic();
		topic.add(tableTopic);
		tableTopic.setStructureClass("org.fenbevo.ui.spreadsheet"); //$NON-NLS-1$
		tableTopic.setTitleText("Table"); //$NON-NLS-1$
		if (table.hasChildNodes()) {
			for (Iterator ri = table.getRows().iterator(); ri.hasNext();) {
				Row row = (Row) ri.next();
				ITopic rowTopic = getTargetWorkbook().createTopic();
				rowTopic.setTitleText("Row " + (table.getRows().indexOf(row) + 1)); //$NON-NLS-1$
				tableTopic.add(rowTopic);

				if (row.hasChildNodes()) {
					for (Iterator ci = row.getCells().iterator(); ci.hasNext();) {
						Cell cell = (Cell) ci.next();
						ITopic cellTopic = getTargetWorkbook().createTopic();
						rowTopic.add(cellTopic);
						cellTopic.setTitleText(cell.getText());
						cellTopic.addLabel("Column " //$NON-NLS-1$
								+ (row.getCells().indexOf(cell) + 1));
					}
				}
			}
		}
	}

	/**
	 * @param p
	 * @param topic
	 */
	private void setTopicTitle(Paragraph p, ITopic topic) {

		if (isHyperlink(p.getChildNodes())) {
			setTopicHyperlink(topic, p);
		} else {
			topic.setTitleText(getMultiLineText(p.getText()));
		}
		//put topicTitle and its id to idMap;
		putIdMap(topic);
	}

	/**
	 * @param topic
	 * @param p
	 * @throws InterruptedException
	 */
	private void loadContent(ITopic topic, Paragraph p)
			throws InterruptedException {
		checkInterrupted();

		//if image
		if (hasImage(p)) {
			ImageData imageData = getImageShape(p).getImageData();

			String imageName = imageData.getTitle();

			// Images titled "overview" are skipped. The else branch below always holds once this
			// check and the marker check have failed.
			if (imageName.equals("overview")) { //$NON-NLS-1$
				return;

			} else if (imageName.contains("marker")) { //$NON-NLS-1$
				loadMarker(topic, p);

			} else if (!imageName.equals("overview")) { //$NON-NLS-1$
				loadImage(topic, imageData);

			}
			//if relationship
		} else if (isRelationship(p)) {
			loadRelationship(topic, p);

			//if NodeType.Paragraph(not bookMark,not markers)
		} else if (isNormal(p)) {
			loadNotes(topic, p);

		}
	}

	/**
	 * @param topic
	 * @param imageData
	 */
	private void loadImage(ITopic topic, ImageData imageData) {
		String newPath = getImagePath(imageData);
		String uri;

		if (newPath != null) {
			try {
				imageData.save(newPath);
				uri = loadUri(newPath);
				topic.getImage().setSource(uri);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * @param topic
	 * @param p
	 */
	private void loadMarker(ITopic topic, Paragraph p) {

		// A single child node means the paragraph holds one marker image. Otherwise each image
		// child is read as its own marker.
		if (p.getCount() == 1) {
			Shape perShape = getImageShape(p);
			ImageData imageData = perShape.getImageData();

			String markerName = imageData.getTitle();

			String markerId = cutMarkerId(markerName);

			if (markerId != null && !markerId.equals("")) { //$NON-NLS-1$
				topic.addMarker(markerId);
			}

		} else {
			// set multiple makers
			loadMoreMarker(topic, p);
		}

	}

	/**
	 * set topic more then 1 markers
	 * @param topic
	 * @param p
	 */
	private void loadMoreMarker(ITopic topic, Paragraph p) {
		Node childNode = p.getFirstChild();
		int index = 0;

		while (childNode != null) {

			// 12: shape node, 75: image shape
			if (childNode.getNodeType() == 12
					&& ((Shape) childNode).getShapeType() == 75) {
				// index counts every child node, not only shapes, so it stays in step with
				// getChildNodes().get(index).
				Shape nodeShape = getImageShape(p, index);
				ImageData imageData = nodeShape.getImageData();
				String markerName = imageData.getTitle();
				String markerId = cutMarkerId(markerName);

				if (markerId != null && !markerId.equals("")) { //$NON-NLS-1$
					topic.addMarker(markerId);
				}

			}
			childNode = childNode.getNextSibling();
			index++;
		}
	}

	/**
	 * set floating topic position
	 */
	private void loadFloatingTopicPosition() {

		if (floatingTopics == null) {
			return;
		}

		for (ITopic topic : floatingTopics) {

			// Positions are looked up as custom document properties keyed by topic title. Two
			// floating topics with the same title get the same position.
			DocumentProperty dp = getDocumentProperties(topic.getTitleText());

			if (dp == null) {
				continue;
			}

			String strValue = (String) dp.getValue();

			// An empty value returns instead of continuing, so the floating topics after it in the
			// list keep no position.
			if (strValue == null || strValue.length() == 0) {
				return;
			}

			// The value is expected as "(x,y)". For example, "(120,-40)" gives x=120 and y=-40. A
			// value without '(' , ',' or ')', or with non-integer parts, throws, and build() then
			// passes the exception on.
			int x = Integer.parseInt(strValue.substring(strValue.indexOf('(') + 1, strValue.indexOf(',')));

			int y = Integer.parseInt(strValue.substring(strValue.indexOf(',') + 1, strValue.indexOf(')')));
			
			topic.setPosition(new Point(x, y));
		}
	}

	/**
	 * @param title
	 * @return
	 */
	private String cutMarkerId(String title) {
		// The title is expected to start with "marker". Whatever follows is used as the marker id.
		return title.substring("marker".length()); //$NON-NLS-1$
	}

	/**
	 * @param topic
	 * @param node
	 */
	private void loadNotes(ITopic topic, Node node) {
		Paragraph p = (Paragraph) node;
		NodeCollection span = p.getChildNodes();

		IHtmlNotesContent notesContent = (IHtmlNotesContent) topic.getNotes()
				.getContent(INotes.HTML);

		if (notesContent == null) {
			notesContent = (IHtmlNotesContent) getTargetWorkbook()
					.createNotesContent(INotes.HTML);
			topic.getNotes().setContent(INotes.HTML, notesContent);
		}

		IParagraph pa = notesContent.createParagraph();
		notesContent.addParagraph(pa);
		int count = span.getCount();

		for (int i = 0; i < count; i++) {
			Node runNode = span.get(i);
			// 15: run node
			if (runNode.getNodeType() == 15) {
				pa.addSpan(notesContent.createTextSpan(runNode.getText()));
			}

			// 12: shape node
			if (runNode.getNodeType() == 12) {

				ImageData imageData = ((Shape) runNode).getImageData();
				if (imageData != null) {
					String pathName = getImagePath(imageData);
					try {
						imageData.save(pathName);
						pa.addSpan(notesContent.createImageSpan(loadUri(pathName)));

					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}

		}

	}

	/**
	 * @param topic
	 * @param p
	 */
	private void loadRelationship(ITopic topic, Paragraph p) {
		NodeCollection span = p.getChildNodes();
		Iterator<Node> ni = p.getChildNodes(16, false)
				.iterator();

		while (ni.hasNext()) {
			Node next = ni.next();
			// Assumes each node of type 16 comes right after the BookmarkEnd that names the
			// relationship. If the node sits at index 0 or something else comes before it, get(-1)
			// or the cast fails.
			BookmarkEnd ben = (BookmarkEnd) span.get(span.indexOf(next) - 1);

			String params = ben.getName().replaceAll(UNDERLINE, " ").trim(); //$NON-NLS-1$
			// The first five characters tell "to" and "from" apart. A trimmed name shorter than
			// five characters makes substring throw.
			String type = params.substring(0, 5);

			if (type.contains("to")) { //$NON-NLS-1$
				//"to"
				putRelationshipMap(
						topic,
						params.substring(params.indexOf(" ") + 1).replaceAll(UNDERLINE, " ").trim(), //$NON-NLS-1$;
						RELATIONSHIP_TO);
			}

			if (type.contains("from")) { //$NON-NLS-1$
				//"from"
				putRelationshipMap(
						topic,
						params.substring(params.indexOf(" ") + 1).replaceAll(UNDERLINE, " ").trim(), //$NON-NLS-1$;
						RELATIONSHIP_FROM);

			}

		}
	}

	/**
	 * @param p
	 * @return
	 */
	private boolean isRelationship(Paragraph p) {
		// query relationship via "See Also"
		if (p.getText().contains(WizardMessages.Export_SeeAlso)) {
			return true;
		}
		return false;

	}

	private void setLicense() {
		try {
			new License().setLicense(new ByteArrayInputStream(AsposePlugin.getAsposeLicense()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkInterrupted() throws InterruptedException {
		if (getMonitor().isCanceled()) {
			throw new InterruptedException();
		}
	}

	/**
	 * @param node
	 * @return
	 */
	private boolean isParagraph(Node node) {
		// 8: paragraph node
		if (node.getNodeType() == 8) {
			return true;
		}
		return false;
	}

	/**
	 * @param p
	 *            paragraph.
	 * @return has image or not.
	 */
	private boolean hasImage(Node p) {
		Shape imageShape = getImageShape(p);

		if (imageShape != null) {
			// 75: image shape
			if (imageShape.getShapeType() == 75) {
				return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * @param p
	 * @return the shape which is not null first in the paragraph
	 */
	private Shape getImageShape(Node p) {
		return getImageShape(p, 0);
	}

	/**
	 * @param p
	 * @param i
	 * @return
	 */
	private Shape getImageShape(Node p, int i) {
		if (!isParagraph(p)) {
			return null;
		}
		Node node = ((Paragraph) p).getChildNodes().get(i);

		// 12: shape node
		if (node != null && node.getNodeType() == 12) {
			return ((Shape) node);
		}
		return null;
	}

	/**
	 * @param p
	 * @return
	 */
	private int getStyleIdentifier(Paragraph p) {
		return p.getParagraphFormat().getStyleIdentifier();
	}

	/**
	 * @param p
	 * @return
	 */
	private boolean isTitle(Paragraph p) {

		int styleId = getStyleIdentifier(p);

		if (styleId >= 0) {

			if (styleId == 62) {
				return true;
			}
			return false;
		}
		return false;

	}

	/**
	 * @param p paragraph
	 * @return is heading or not
	 */
	private boolean isHeading(Paragraph p) {
		if (!isParagraph(p)) {
			return false;
		}

		int styleId = getStyleIdentifier(p);

		if (styleId >= 0) {
			// Only style ids 1 to 9 start a new topic. Every other paragraph becomes content of
			// the current topic.
			if (styleId >= 1 && styleId <= 9) {
				return true;
			} else {
				return false;
			}

		}
		return false;
	}

	/**
	 * @param p
	 * @return should check
	 */
	private boolean isFloatingTopic(Paragraph p) {

		// A heading that is not a list item becomes a detached floating topic, and its position is
		// read later from document properties.
		return !p.getListFormat().isListItem();

	}

	/**
	 * @param nowPagraph nowNode
	 * @param parPagraph parNode
	 * @return The number of apart
	 */
	private int getParagraphApart(Paragraph nowPagraph, Paragraph parPagraph) {
		if (parPagraph == null) {
			return -1;
		}

		int nowStyleId = getStyleIdentifier(nowPagraph);

		int parStyleId = getStyleIdentifier(parPagraph);

		// The paragraph with style id 62 (the title) counts as no previous heading, so the next
		// heading hangs under the current topic.
		if (parStyleId == 62) {
			return -1;
		}

		// Heading style ids run 1 to 9, so this is how many levels the new heading is above the
		// last one. For example, a Heading 1 after a Heading 3 gives 2.
		return parStyleId - nowStyleId;

	}

	/**
	 * @param nowTopic
	 * @param apart
	 * @return Parent topic
	 */
	private ITopic getParenTopic(ITopic nowTopic, int apart) {

		// A sibling heading at the same level attaches to the current topic's parent.
		if (apart == 0) {
			return nowTopic.getParent();
		}

		if (apart > 0) {
			ITopic parTopic = nowTopic;

			// Steps up apart+1 levels. For example, from Heading 3 to Heading 2 (parStyleId 3,
			// nowStyleId 2, apart 1), it climbs two parents from the current topic. Climbing stops
			// at the root.
			for (int i = 0; i < apart + 1 && parTopic.getParent() != null; i++) {
				parTopic = parTopic.getParent();
			}
			return parTopic;
		}

		// A negative apart (a deeper heading, no earlier heading, or a previous Title) nests under
		// the current topic.
		return nowTopic;

	}

	/**
	 * @param p
	 * @return splite node from the last parentTopic.
	 */
	private Paragraph getPreviousNode(Paragraph p) {

		Paragraph parP = getPreviousParagraph(p);

		while (true) {
			if (parP == null) {
				break;
			}
			if (isHeading(parP)) {
				return parP;
			}
			parP = getPreviousParagraph(parP);
		}
		return null;
	}

	/**
	 * @return TempDir
	 */
	private File getTempDir() {

		return FileUtils.ensureDirectory(createTempDir());
	}

	/**
	 * @return create temp image path
	 */
	private File createTempDir() {
		// The directory name is the current time to the second, for example 20240102030405.
		String tempDirPath = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", //$NON-NLS-1$
				System.currentTimeMillis());
		return new File(getTempPath(tempDirPath));
	}

	/**
	 * @param tempDirPath
	 * @return bytempDirPath
	 */
	private String getTempPath(String tempDirPath) {
		return Core.getWorkspace().getTempDir(TEMP_PATH) + "/" + tempDirPath;////$NON-NLS-1$
	}

	/**
	 * @param path
	 * @return an attachment file in workbook
	 * @throws InterruptedException
	 */
	private IFileEntry loadAttachment(String path) throws InterruptedException {

		checkInterrupted();
		try {
			return getTargetWorkbook().getManifest().createAttachmentFromFilePath(path);
		} catch (IOException e) {
			log(e, "failed to create attachment from: " + path); //$NON-NLS-1$
			return null;
		}

	}

	/**
	 * @param imageData
	 * @return imagePath
	 */
	private String getImagePath(ImageData imageData) {
		try {
			String imageTitle = imageData.getTitle().replace("/", UNDERLINE) //$NON-NLS-1$
					.replace("\\", UNDERLINE); //$NON-NLS-1$
			// imageIndex is never incremented, so images with the same title and type share a name
			// and overwrite each other. Slashes are replaced so the title cannot add directory
			// levels.
			String imageName = imageTitle + (imageIndex)
					+ FileFormatUtil.imageTypeToExtension(imageData
							.getImageType());
			String tempFilePath = getTempDir().getAbsolutePath();

			return tempFilePath + "\\" + imageName; //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param fileName
	 * @return
	 * @throws InterruptedException
	 */
	private String loadUri(String fileName) throws InterruptedException {
		// If loadAttachment returns null, this throws NullPointerException, which the callers
		// catch.
		return HyperlinkUtils.toAttachmentURL(loadAttachment(fileName).getPath());
	}

	/**
	 * @param topic
	 */
	private void putIdMap(ITopic topic) {
		String topicTitle = topic.getTitleText();
		String topicId = topic.getId();
		if (topicTitle != null && topicId != null) {
			// Later topics with the same title overwrite earlier ones, so hyperlinks and
			// relationships resolve to the last topic with that title.
			idMap.put(topicTitle, topicId);
		}

	}

	/**
	 * @param sourceTopic put topic(owner), id of topic which was related and direction.
	 * @param targetTopicId
	 * @param direction
	 */
	private void putRelationshipMap(ITopic sourceTopic, String targetTopicId,
			String direction) {

		if (relationshipList == null) {
			relationshipList = new ArrayList<RelationshipMap>();
		}
		relationshipList
				.add(new RelationshipMap(sourceTopic, targetTopicId, direction));
	}

	/**
	 * @param nowTopic
	 * @param hyperTopicTitle
	 */
	private void putHyperMap(ITopic nowTopic, String hyperTopicTitle) {

		String oldHyperTopicTitle = hyperTopicTitle;

		String newHyperTopicTitle = hyperTopicTitle.replace(UNDERLINE, " ") //$NON-NLS-1$
				.trim();

		if (topicHyperMap == null) {

			topicHyperMap = new HashMap<ITopic, String>();
		}
		topicHyperMap.put(nowTopic, newHyperTopicTitle);

	}

	/**
	 * @param nodes
	 * @return is hyperlink or not
	 */
	private boolean isHyperlink(NodeCollection nodes) {
		int nodeIndex = 0;
		// The marker at nodeIndex must be followed by at least four more nodes so that the checks
		// at +2 and +4 stay in range.
		if (nodes.getCount() < nodeIndex + 5) {
			return false;
		}
		Node nextNode = nodes.get(nodeIndex);

		while (nextNode != null) {

			// Only the first node of type 16 is tested. A later valid hyperlink in the same
			// paragraph is not looked for.
			if (nextNode.getNodeType() == 16) {
				return isHyperlink(nodes, nodeIndex);
			}
			nextNode = nextNode.getNextSibling();
			nodeIndex++;
		}
		return false;
	}

	/**
	 * @param nodes
	 * @param nodeIndex
	 * @return
	 */
	private boolean isHyperlink(NodeCollection nodes, int nodeIndex) {
		if (nodes.getCount() < nodeIndex + 5) {
			return false;
		}

		if (nodes.get(nodeIndex).getNodeType() == 16) {

			int nFieldStart = nodes.get(nodeIndex + 2).getNodeType();
			int nFieldEnd = nodes.get(nodeIndex + 4).getNodeType();

			// 17: field start, 18: field end
			if (nFieldStart == 17
					&& nFieldEnd == 18) {
				return true;
			}

		}

		return false;
	}

	/**
	 * @param p
	 * @return is NodeType.Paragraph and no markers
	 */
	private boolean isNormal(Paragraph p) {
		if (getStyleIdentifier(p) != 0) {
			return false;
		}
		return true;
	}

	/**
	 * @param nowTopic
	 * @param p
	 * @return next paragraph
	 * @throws InterruptedException
	 */
	private Paragraph getNextParagraph(ITopic nowTopic, Paragraph p)
			throws InterruptedException {

		Node node = p.getNextSibling();
		Node section = p.getParentNode().getParentNode();

		while (node != null || section instanceof Section && (section = section.getNextSibling()) != null) {
			if (node == null) {
				// At the end of a section's body, the scan goes on in the next section's body.
				node = ((Section) section).getBody().getFirstChild();
				continue;
			}
			if (node instanceof Paragraph) {
				return (Paragraph) node;
			} else if (node instanceof Table) {
				// Tables met while scanning forward become child topics of the current topic.
				loadTopic(nowTopic, (Table) node);
			}
			node = node.getNextSibling();
		}
		return null;
	}

	/**
	 * @param p
	 * @return
	 */
	private Paragraph getPreviousParagraph(Paragraph p) {

		Node node = p.getPreviousSibling();
		Node section = p.getParentNode().getParentNode();

		while (node != null || section instanceof Section && (section = section.getPreviousSibling()) != null) {
			if (node == null) {
				// At the start of a section's body, the scan goes back into the previous section's body.
				NodeCollection nodes = ((Section) section).getBody().getChildNodes();
				node = nodes.get(nodes.getCount() - 1);
				continue;
			}
			if (node instanceof Paragraph) {
				return (Paragraph) node;
			}
			node = node.getPreviousSibling();
		}
		return null;
	}

	/**
	 * @param topic
	 * @param p
	 */
	private void setTopicHyperlink(ITopic topic, Paragraph p) {

		// Only reached when isHyperlink found a node of type 16 followed by a field start two
		// slots later and a field end four slots later. The node right after it holds the field
		// code and the node three after it holds the shown text.
		Node nSign = p.getChildNodes(16, true).get(0);
		NodeCollection nodes = p.getChildNodes();

		int nIndex = nodes.indexOf(nSign);

		Node nodeResult = nodes.get(nIndex + 1);
		String strResult = nodeResult.getText();
		String strPath = cutHyperlink(strResult);

		Node nodeTopicTitle = nodes.get(nIndex + 3);
		String strTopicTitle = nodeTopicTitle.getText();
		topic.setTitleText(strTopicTitle);

		//Local file or hyperlink to web
		if (strPath.contains("http:") || strPath.contains("https:")) { //$NON-NLS-1$
			topic.setHyperlink(strPath);
		} else {
			putHyperMap(topic, cutFenbeVoLink(strPath));
		}

	}

	/**
	 * @param string
	 * @return
	 */
	private String cutHyperlink(String string) {
		return string.substring(string.indexOf("\"") + 1, //$NON-NLS-1$
				string.lastIndexOf("\"")); //$NON-NLS-1$
	}

	/**
	 * @param string
	 * @return hyperTopicTitle
	 */
	private String cutFenbeVoLink(String string) {
		// Keeps everything after the first '#'. For example, "file.fenbevo#Topic_One" gives
		// "Topic_One", and putHyperMap then turns that into "Topic One". If there is no '#',
		// indexOf returns -1 and the whole string is kept.
		return string.substring(string.indexOf("#") + 1); //$NON-NLS-1$
	}

	/**
	 * set all hyperlink of topics
	 */
	private void dealTopicHyperlinks() {

		if (topicHyperMap == null || topicHyperMap.isEmpty()) {
			return;
		}
		Iterator<Map.Entry<ITopic, String>> mIterator = topicHyperMap.entrySet()
				.iterator();

		while (mIterator.hasNext()) {
			Map.Entry<ITopic, String> entry = mIterator
					.next();
			ITopic topic = entry.getKey();
			String hyperTopic = entry.getValue();

			if (idMap == null || idMap.isEmpty()) {
				return;
			}

			String targetId = idMap.get(hyperTopic);

			if (targetId == null) {
				continue;
			}

			topic.setHyperlink("fenbevo:#" + targetId); //$NON-NLS-1$

		}
	}

	/**
	 * set all relationships of topics
	 */
	private void dealTopicRelationship() {

		if (relationshipList == null || relationshipList.isEmpty()) {
			return;
		}

		Iterator<RelationshipMap> ri = relationshipList.iterator();

		while (ri.hasNext()) {
			RelationshipMap map = ri.next();

			if (idMap == null || idMap.isEmpty()) {
				return;
			}
			String targetTopicId = idMap.get(map.getTargetTopicId());

			if (targetTopicId == null) {
				continue;
			}

			ITopic targetTopic = getTargetWorkbook().findTopic(targetTopicId);

			if (targetTopic == null) {
				continue;
			}

			ITopic sourceTopic = map.getSourceTopic();

			// Only "to" entries create a relationship. "from" entries are gathered but never drawn
			// here, so each link is made once, from the side that records "to".
			if (map.getDirection().equals(RELATIONSHIP_TO)) {
				IRelationship r = getTargetWorkbook().createRelationship(
						sourceTopic, targetTopic);
				r.setEnd1Id(sourceTopic.getId());
				r.setEnd2Id(targetTopic.getId());
			}
		}
	}

	/**
	 * @param propertyName
	 * @return document property
	 */
	private DocumentProperty getDocumentProperties(String propertyName) {

		return builder.getDocument().getCustomDocumentProperties()
				.get(propertyName);
	}

	/**
	 * load document properties
	 */
	private void loadDocumentProperties() {

		DocumentProperty theme = getDocumentProperties("theme"); //$NON-NLS-1$

		// load sheet theme
		loadTheme(theme);

	}

	/**
	 * load theme
	 * @param dp
	 */
	private void loadTheme(DocumentProperty dp) {
		if (dp != null) {
			String strTheme = (String) dp.getValue();
			StyleUtils.setTheme(sheet, findTheme(strTheme));
		}
	}

	/**
	 * Change \\v to \\r\\n
	 * @param text
	 * @return
	 */
	private String getMultiLineText(String text) {

		// Word line breaks inside a heading become CR LF, so a heading over several lines keeps
		// its lines in the topic title.
		return text.trim().replaceAll(ControlChar.LINE_BREAK, ControlChar.CR_LF);

	}

	/**
	 * @param strTheme
	 * @return a theme
	 */
	private IStyle findTheme(String strTheme) {

		IResourceManager rm = MindMapUI.getResourceManager();

		// The name "blank" maps to the blank theme. Otherwise system themes are searched before
		// user themes, and the result may be null.
		if ("blank".equals(strTheme)) //$NON-NLS-1$
			return rm.getBlankTheme();

		IStyle style = rm.getSystemThemeSheet().findStyle(strTheme);
		if (style != null)
			return style;

		return rm.getUserThemeSheet().findStyle(strTheme);

	}


	/**
	 * Relationship map class
	 */
	private class RelationshipMap {

		private ITopic sourceTopic;

		private String targetTopicId;

		private String direction;

		public RelationshipMap(ITopic sourceTopic, String targetTopicId,
				String direction) {
			this.sourceTopic = sourceTopic;
			this.targetTopicId = targetTopicId;
			this.direction = direction;
		}

		public ITopic getSourceTopic() {
			return sourceTopic;
		}

		public String getTargetTopicId() {
			return targetTopicId;
		}

		public String getDirection() {
			return direction;
		}
	}
}
