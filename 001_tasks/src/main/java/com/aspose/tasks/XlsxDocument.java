package com.aspose.tasks;

/**
 * A workbook with its document properties: the core properties (author, title, subject) and the
 * extended application properties (manager).
 */
class XlsxDocument {
	private XlsxWorkbook workbook;
	/**
	 * Created once and final, so the property objects are never null and the writer reads them
	 * directly.
	 */
	private final AppProperties appProperties = new AppProperties();
	private final CoreProperties coreProperties = new CoreProperties();

	public XlsxWorkbook getWorkbook() {
		return workbook;
	}

	public void setWorkbook(XlsxWorkbook value) {
		workbook = value;
	}

	public AppProperties getAppProperties() {
		return appProperties;
	}

	public CoreProperties getCoreProperties() {
		return coreProperties;
	}

	static class AppProperties {
		/**
		 * A null property is left out of the written part altogether rather than written empty.
		 */
		private String manager;

		public String getManager() {
			return manager;
		}

		public void setManager(String value) {
			manager = value;
		}
	}

	static class CoreProperties {
		private String author;
		private String title;
		private String subject;

		public String getAuthor() {
			return author;
		}

		public void setAuthor(String value) {
			author = value;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String value) {
			title = value;
		}

		public String getSubject() {
			return subject;
		}

		public void setSubject(String value) {
			subject = value;
		}
	}
}
