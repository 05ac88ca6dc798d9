package app.core.common;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * A perspective factory that also gives the images of the perspective's item in the perspective bar.
 */
public interface PerspectiveImageFactory extends IPerspectiveFactory {

	/**
	 * Image for the perspective bar item while it is selected.
	 */
	ImageDescriptor getSelectionImageDescriptor();

	/**
	 * Image for the perspective bar item while it is disabled.
	 */
	ImageDescriptor getDisabledImageDescriptor();
}
