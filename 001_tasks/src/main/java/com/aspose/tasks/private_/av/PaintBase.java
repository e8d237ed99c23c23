package com.aspose.tasks.private_.av;

/**
 * Base of the paint sources a drawing state keeps for fills and strokes.
 */
abstract class PaintBase {
}
