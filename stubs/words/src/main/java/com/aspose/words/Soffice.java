// Stand-in for the Words document library (package com.aspose.words): runs Debian's LibreOffice converter on a file.
package com.aspose.words;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

final class Soffice {

    /**
     * Converts source into target with "soffice --convert-to filter", in a private temporary
     * directory with its own LibreOffice profile so that parallel runs do not clash. The filter is
     * "extension:filter name". Throws when the converter fails or writes nothing.
     */
    static void convert(File source, String filter, File target) throws IOException, InterruptedException {
        Path work = Files.createTempDirectory("words-soffice"); //$NON-NLS-1$
        try {
            Path out = work.resolve("out"); //$NON-NLS-1$
            Path log = work.resolve("soffice.log"); //$NON-NLS-1$
            Process process = new ProcessBuilder(Arrays.asList("soffice", //$NON-NLS-1$
                    "-env:UserInstallation=" + work.resolve("profile").toUri(), //$NON-NLS-1$ //$NON-NLS-2$
                    "--headless", "--norestore", "--convert-to", filter, "--outdir", out.toString(), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    source.getAbsolutePath())).redirectErrorStream(true).redirectOutput(log.toFile()).start();
            if (!process.waitFor(5, TimeUnit.MINUTES)) {
                process.destroyForcibly();
                throw new IOException("LibreOffice did not finish converting " + source); //$NON-NLS-1$
            }
            String name = source.getName().replaceFirst("\\.[^.]*$", "") + '.' + filter.split(":")[0]; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            Path result = out.resolve(name);
            if (process.exitValue() != 0 || !Files.isRegularFile(result))
                throw new IOException("LibreOffice could not convert " + source + " (" + filter + "): " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        + new String(Files.readAllBytes(log)));
            Files.move(result, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            try (Stream<Path> paths = Files.walk(work)) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
