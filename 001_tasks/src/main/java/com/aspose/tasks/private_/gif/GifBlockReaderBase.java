/*
 * Empty shared base for GIF block readers such as the extension readers.
 */
package com.aspose.tasks.private_.gif;

abstract class GifBlockReaderBase implements GifBlockReader
{

}
