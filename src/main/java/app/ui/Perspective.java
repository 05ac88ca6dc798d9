/*
 * Perspective whose ID Application opens first; through PerspectiveImageFactory it also supplies
 * the icons shown when the perspective is selected or disabled.
 */
package app.ui;

import app.core.common.PerspectiveImageFactory;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPageLayout;

public class Perspective implements PerspectiveImageFactory {

	public static final String ID = "app.ui.perspective";

	@Override
	public void createInitialLayout(IPageLayout layout) {
	}

	@Override
	public ImageDescriptor getSelectionImageDescriptor() {
		return ApplicationPlugin.imageDescriptorFor("icons/perspective_selected.png");
	}

	@Override
	public ImageDescriptor getDisabledImageDescriptor() {
		return ApplicationPlugin.imageDescriptorFor("icons/perspective_disabled.png");
	}
}
