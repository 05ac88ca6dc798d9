/*
 * Renders a tool control model element by having its contribution class build an SWT control
 * inside the given composite, then binding the control it added. createWidget asks the parent
 * context's contribution factory to create the object at the element's contribution URI. It passes
 * the composite and the element through a fresh static context so the new object can receive them,
 * and stores the created object on the element.
 */
package app.toolbar.renderer;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.contributions.IContributionFactory;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.workbench.renderers.swt.SWTPartRenderer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ToolControlRenderer extends SWTPartRenderer {
    private static int[] buffer;

    static
    {
        if (getBuffer() != null) setBuffer(new int[5]);
    }

    public Object createWidget(MUIElement element, Object parent) {
        // Elements that are not tool controls, or parents that are not a Composite, get no widget.
        if (!(element instanceof MToolControl)) {
            return null;
        }

        if (!(parent instanceof Composite)) {
            return null;
        }

        Composite parentWidget = (Composite) parent;
        MToolControl toolControl = (MToolControl) element;
        IEclipseContext parentContext = getContextForParent(element);

        IContributionFactory contributionFactory = parentContext.get(IContributionFactory.class);
        IEclipseContext staticContext = EclipseContextFactory.create();
        staticContext.set(Composite.class.getName(), parentWidget);
        staticContext.set(MToolControl.class.getName(), toolControl);

        // The child count is taken before creation so a contribution that adds no control can be
        // detected; for example, 2 children before and 2 after returns null.
        int existing = parentWidget.getChildren().length;
        toolControl.setObject(contributionFactory.create(toolControl.getContributionURI(), parentContext, staticContext));

        // The contribution adds its control to the parent; the last child is taken as the widget.
        Control[] children = parentWidget.getChildren();

        if (children.length == existing) {
            return null;
        }

        Control control = children[children.length - 1];
        bindWidget(toolControl, control);
        return control;
    }

    public static void setBuffer(int[] buffer) {
        ToolControlRenderer.buffer = buffer;
    }

    public static int[] getBuffer() {
        return buffer;
    }
}
