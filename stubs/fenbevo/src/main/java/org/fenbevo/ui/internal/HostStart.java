/* Stand-in for the fenbevo host: its start, doing the host's part and no more. It starts an Equinox
 * framework in this JVM with the plug-in's bundle, builds a mind map from an indented text outline and
 * opens one wizard or preference page of the plug-in, created from its plugin.xml as the host creates it.
 *
 * The bundles org.eclipse.core.runtime requires are installed from their jars on the class path and
 * started; their classes come from the class path (boot delegation), so that the workbench, JFace and SWT,
 * which the host provides from the class path, run on the same, started runtime. The system bundle exports
 * the packages the plug-in imports. FrameworkUtil.getBundle answers a class of the class path with the
 * bundle installed from its jar, else with the system bundle: this class is the FrameworkUtilHelper named
 * in META-INF/services. */
package org.fenbevo.ui.internal;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.core.runtime.ContributorFactoryOSGi;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.osgi.util.ManifestElement;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchWizard;
import org.eclipse.ui.PlatformUI;
import org.fenbevo.core.Core;
import org.fenbevo.core.ISheet;
import org.fenbevo.core.ITopic;
import org.fenbevo.ui.mindmap.IMindMap;
import org.fenbevo.ui.mindmap.MindMap;
import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.connect.FrameworkUtilHelper;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class HostStart implements FrameworkUtilHelper {

    /** Started in this order; each needs only those before it. */
    private static final String[] RUNTIME = { "org.osgi.util.function", //$NON-NLS-1$
            "org.osgi.util.promise", "org.osgi.service.component", //$NON-NLS-1$ //$NON-NLS-2$
            "org.apache.felix.scr", "org.osgi.service.prefs", //$NON-NLS-1$ //$NON-NLS-2$
            "org.eclipse.equinox.common", "org.eclipse.core.jobs", //$NON-NLS-1$ //$NON-NLS-2$
            "org.eclipse.equinox.registry", "org.eclipse.equinox.preferences", //$NON-NLS-1$ //$NON-NLS-2$
            "org.eclipse.core.contenttype", "org.eclipse.equinox.app", //$NON-NLS-1$ //$NON-NLS-2$
            "org.eclipse.core.runtime" }; //$NON-NLS-1$

    /** The extension points of org.eclipse.ui that the plug-in contributes to. */
    private static final String[] POINTS = { "org.eclipse.ui.exportWizards", //$NON-NLS-1$
            "org.eclipse.ui.importWizards", "org.eclipse.ui.preferencePages" }; //$NON-NLS-1$ //$NON-NLS-2$

    /** The runtime bundles by the URL of the class path jar they were installed from. */
    private static final Map<String, Bundle> INSTALLED = new HashMap<String, Bundle>();

    private static Framework framework;

    private static Bundle plugin;

    /** Arguments: the plug-in's bundle (jar or folder), the outline file, the wizard or page. */
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: HostStart <plug-in jar or folder> <outline file> <wizard or page>"); //$NON-NLS-1$
            System.exit(2);
        }
        start(new File(args[0]), new File(System.getProperty("java.io.tmpdir"), "fenbevo-host")); //$NON-NLS-1$ //$NON-NLS-2$
        try {
            Display display = new Display();
            Window window = open(null, create(args[2]), readOutline(new File(args[1])));
            if (window == null)
                System.err.println(args[2] + " is not available here"); //$NON-NLS-1$
            else
                window.open();
            display.dispose();
        } finally {
            stop();
        }
    }

    /**
     * Starts the framework with its storage and the instance area under area, the runtime bundles and
     * the plug-in's bundle, and returns the plug-in's bundle, started. Started again in the same JVM,
     * the runtime keeps the instance area it was first given.
     */
    public static Bundle start(File pluginLocation, File area) throws Exception {
        Map<String, String> config = new HashMap<String, String>();
        config.put(Constants.FRAMEWORK_STORAGE, new File(area, "configuration").getAbsolutePath()); //$NON-NLS-1$
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put("osgi.instance.area", new File(area, "instance").toURI().toString()); //$NON-NLS-1$ //$NON-NLS-2$
        config.put("osgi.parentClassloader", "fwk"); //$NON-NLS-1$ //$NON-NLS-2$
        config.put("osgi.compatibility.bootdelegation", "false"); //$NON-NLS-1$ //$NON-NLS-2$
        config.put(Constants.FRAMEWORK_BOOTDELEGATION,
                "org.eclipse.core.*,org.eclipse.equinox.*,org.osgi.service.prefs"); //$NON-NLS-1$
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, getImports(pluginLocation));
        // the registry is read anew each start, and the host may add the extension points below
        // without the registry's key
        config.put("eclipse.noRegistryCache", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        config.put("eclipse.registry.nulltoken", "true"); //$NON-NLS-1$ //$NON-NLS-2$
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(config);
        framework.start();

        Map<String, String> jars = getBundleJars();
        List<Bundle> runtime = new ArrayList<Bundle>();
        for (String name : RUNTIME) {
            String jar = jars.get(name);
            if (jar == null)
                throw new IllegalStateException(name + " is not on the class path"); //$NON-NLS-1$
            Bundle bundle = framework.getBundleContext().installBundle("reference:" + jar); //$NON-NLS-1$
            INSTALLED.put(jar, bundle);
            runtime.add(bundle);
        }
        for (Bundle bundle : runtime)
            bundle.start();

        // from version 3.2 on, an id with dots is taken whole, not put under the contributor's name
        StringBuilder points = new StringBuilder("<?eclipse version=\"3.2\"?><plugin>"); //$NON-NLS-1$
        for (String point : POINTS)
            points.append("<extension-point id=\"").append(point).append("\" name=\"") //$NON-NLS-1$ //$NON-NLS-2$
                    .append(point).append("\"/>"); //$NON-NLS-1$
        RegistryFactory.getRegistry().addContribution(
                new ByteArrayInputStream(points.append("</plugin>").toString() //$NON-NLS-1$
                        .getBytes(StandardCharsets.UTF_8)),
                ContributorFactoryOSGi.createContributor(framework), false,
                "org.eclipse.ui", null, null); //$NON-NLS-1$

        plugin = framework.getBundleContext().installBundle(
                "reference:" + pluginLocation.getAbsoluteFile().toURI()); //$NON-NLS-1$
        plugin.start();
        return plugin;
    }

    /** Saves the plug-in's dialog settings, as the workbench does on shutdown, and stops the framework. */
    public static void stop() throws Exception {
        if (framework == null)
            return;
        if (plugin != null)
            PlatformUI.getDialogSettingsProvider(plugin).saveDialogSettings();
        framework.stop();
        framework.waitForStop(10000);
        framework = null;
        plugin = null;
        INSTALLED.clear();
    }

    /** The packages named in the Import-Package header of the bundle at location. */
    private static String getImports(File location) throws IOException {
        Manifest manifest;
        if (location.isDirectory()) {
            try (InputStream in = Files.newInputStream(new File(location,
                    JarFile.MANIFEST_NAME).toPath())) {
                manifest = new Manifest(in);
            }
        } else {
            try (JarFile jar = new JarFile(location)) {
                manifest = jar.getManifest();
            }
        }
        StringBuilder packages = new StringBuilder();
        try {
            for (ManifestElement element : ManifestElement.parseHeader(Constants.IMPORT_PACKAGE,
                    manifest.getMainAttributes().getValue(Constants.IMPORT_PACKAGE)))
                packages.append(packages.length() == 0 ? "" : ",").append(element.getValue()); //$NON-NLS-1$ //$NON-NLS-2$
        } catch (org.osgi.framework.BundleException e) {
            throw new IOException(e);
        }
        return packages.toString();
    }

    /** The URL of each bundle jar on the class path, by its symbolic name. */
    private static Map<String, String> getBundleJars() throws IOException {
        Map<String, String> jars = new HashMap<String, String>();
        Enumeration<URL> manifests = HostStart.class.getClassLoader().getResources(
                JarFile.MANIFEST_NAME);
        while (manifests.hasMoreElements()) {
            String url = manifests.nextElement().toString();
            if (!url.startsWith("jar:")) //$NON-NLS-1$
                continue;
            try (InputStream in = new URL(url).openStream()) {
                String name = new Manifest(in).getMainAttributes().getValue(
                        Constants.BUNDLE_SYMBOLICNAME);
                if (name != null)
                    jars.putIfAbsent(name.split(";")[0].trim(), url.substring(4, //$NON-NLS-1$
                            url.length() - JarFile.MANIFEST_NAME.length() - 2));
            }
        }
        return jars;
    }

    /**
     * A mind map from a text outline: one topic a line, each indented deeper than its parent; the first
     * line is the central topic.
     */
    public static IMindMap readOutline(File file) throws IOException {
        ISheet sheet = Core.getWorkbookBuilder().createWorkbook().getPrimarySheet();
        List<ITopic> topics = new ArrayList<ITopic>();
        List<Integer> depths = new ArrayList<Integer>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            String title = line.strip();
            if (title.isEmpty())
                continue;
            int depth = line.length() - line.stripLeading().length();
            ITopic topic = sheet.getRootTopic();
            if (!topics.isEmpty()) {
                while (topics.size() > 1 && depths.get(depths.size() - 1) >= depth) {
                    topics.remove(topics.size() - 1);
                    depths.remove(depths.size() - 1);
                }
                topic = sheet.getOwnedWorkbook().createTopic();
                topics.get(topics.size() - 1).add(topic);
            }
            topic.setTitleText(title);
            topics.add(topic);
            depths.add(depth);
        }
        return new MindMap(sheet);
    }

    /**
     * The wizard or preference page that a plugin.xml names by this id or class simple name, created
     * through the extension registry; a page is titled with its name there.
     */
    public static Object create(String name) throws CoreException {
        for (String point : POINTS)
            for (IConfigurationElement element : RegistryFactory.getRegistry()
                    .getConfigurationElementsFor(point))
                if (name.equals(element.getAttribute("id")) //$NON-NLS-1$
                        || element.getAttribute("class").endsWith("." + name)) { //$NON-NLS-1$ //$NON-NLS-2$
                    Object part = element.createExecutableExtension("class"); //$NON-NLS-1$
                    if (part instanceof IPreferencePage)
                        ((IPreferencePage) part).setTitle(element.getAttribute("name")); //$NON-NLS-1$
                    return part;
                }
        throw new IllegalArgumentException(name + " is in no plugin.xml"); //$NON-NLS-1$
    }

    /**
     * A dialog, not yet open, showing the page, or the wizard on map (an import wizard on its
     * workbook); null for an export whose checkAvailability answers false.
     */
    public static Window open(Shell parent, Object part, IMindMap map)
            throws ReflectiveOperationException {
        if (part instanceof IPreferencePage) {
            if (part instanceof IWorkbenchPreferencePage)
                ((IWorkbenchPreferencePage) part).init(null);
            PreferenceManager manager = new PreferenceManager();
            manager.addToRoot(new PreferenceNode(part.getClass().getName(),
                    (IPreferencePage) part));
            return new PreferenceDialog(parent, manager);
        }
        for (Method method : part.getClass().getMethods())
            if (method.getName().equals("checkAvailability") //$NON-NLS-1$
                    && method.getParameterCount() == 0 && !(Boolean) method.invoke(part))
                return null;
        IWorkbenchWizard wizard = (IWorkbenchWizard) part;
        wizard.init(null, new StructuredSelection(part instanceof IImportWizard ? map
                .getSheet().getOwnedWorkbook() : map));
        return new WizardDialog(parent, wizard);
    }

    @Override
    public Optional<Bundle> getBundle(Class<?> classFromBundle) {
        CodeSource source = classFromBundle.getProtectionDomain().getCodeSource();
        if (framework == null || source == null || source.getLocation() == null)
            return Optional.empty();
        Bundle bundle = INSTALLED.get(source.getLocation().toString());
        return Optional.of(bundle == null ? framework : bundle);
    }
}
