/*
 * Renderer factory that gives every MToolControl one shared renderer, created and initialised on
 * first use; all other elements get the renderer the standard workbench factory chooses.
 */
package app.ui;

import isolated.com.neckdiagrams.main.internal.e4.workbench.renderers.NDWorkbenchRendererFactoryIsolated;

import org.eclipse.e4.ui.internal.workbench.swt.AbstractPartRenderer;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.workbench.renderers.swt.WorkbenchRendererFactory;

/**
 * Hands out the program's renderer for tool controls; named by the product's rendererFactoryUri.
 */
public class ToolControlRendererFactory extends WorkbenchRendererFactory {

	private NDWorkbenchRendererFactoryIsolated toolControlRenderer;

	@Override
	public AbstractPartRenderer getRenderer(MUIElement uiElement, Object parent) {
		if (!(uiElement instanceof MToolControl)) {
			return super.getRenderer(uiElement, parent);
		}
		if (toolControlRenderer == null) {
			toolControlRenderer = new NDWorkbenchRendererFactoryIsolated();
			// initRenderer prepares the new renderer with this factory's setup before it is
			// returned; because it is created once, all tool controls share this instance.
			initRenderer(toolControlRenderer);
		}
		return toolControlRenderer;
	}
}
