/*
 * Supplies a new WatermarkRenderVisitor as the renderer, with a fixed priority of 0.
 */
package com.aspose.tasks;

class RendererFactory implements
        RendererFactoryInterface {


    /**
     * creates default renderer
     */
    @Override
    public com.aspose.tasks.RenderVisitor getRenderer() {
        return new WatermarkRenderVisitor();
    }


    /**
     * return priority
     */
    @Override
    public int getPriority() {
        return 0;
    }


}
