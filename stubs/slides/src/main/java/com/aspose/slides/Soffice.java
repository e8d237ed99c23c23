// Stand-in for the slides library (package com.aspose.slides): runs Debian's LibreOffice converter for ODP.
package com.aspose.slides;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

final class Soffice {

    private Soffice() {
    }

    /**
     * Converts source into target with "soffice --convert-to extension", in a private temporary
     * directory with its own LibreOffice profile so that parallel runs do not clash. Throws when
     * the converter fails or writes nothing.
     */
    static void convert(File source, String extension, File target) throws IOException {
        Path work = Files.createTempDirectory("slides-soffice"); //$NON-NLS-1$
        try {
            Path out = work.resolve("out"); //$NON-NLS-1$
            Path log = work.resolve("soffice.log"); //$NON-NLS-1$
            Process process = new ProcessBuilder(Arrays.asList("soffice", //$NON-NLS-1$
                    "-env:UserInstallation=" + work.resolve("profile").toUri(), //$NON-NLS-1$ //$NON-NLS-2$
                    "--headless", "--norestore", "--convert-to", extension, "--outdir", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    out.toString(), source.getAbsolutePath())).redirectErrorStream(true)
                    .redirectOutput(log.toFile()).start();
            if (!process.waitFor(5, TimeUnit.MINUTES)) {
                process.destroyForcibly();
                throw new IOException("LibreOffice did not finish converting " + source); //$NON-NLS-1$
            }
            Path result = out.resolve(source.getName().replaceFirst("\\.[^.]*$", "") + '.' + extension); //$NON-NLS-1$ //$NON-NLS-2$
            if (process.exitValue() != 0 || !Files.isRegularFile(result))
                throw new IOException("LibreOffice could not convert " + source + " to " + extension //$NON-NLS-1$ //$NON-NLS-2$
                        + ": " + new String(Files.readAllBytes(log))); //$NON-NLS-1$
            Files.move(result, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted converting " + source); //$NON-NLS-1$
        } finally {
            try (Stream<Path> paths = Files.walk(work)) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }
}
