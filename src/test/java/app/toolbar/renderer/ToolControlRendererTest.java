/*
 * Checks that ToolControlRenderer returns a widget only when the contribution for a tool control
 * adds exactly one new child to a Composite parent. It then binds that child to the model element.
 * The first half uses a contribution factory with no stubbed answer. A tool bar element and a
 * non-Composite parent are refused without touching the factory. Parents that gain no child also
 * give null. The second half stubs the factory to add a Label and checks which widget is returned
 * and stored.
 */
package app.toolbar.renderer;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verifyNoInteractions;
import static org.mockito.Mockito.when;

import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.contributions.IContributionFactory;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.workbench.IResourceUtilities;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.swt.util.ISWTResourceUtilities;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ToolControlRendererTest {
	@Test
	void bindsOnlyTheControlAToolControlContributionAdds() {
		Shell shell = new Shell();
		IEclipseContext context = EclipseContextFactory.create();
		EModelService models = mock(EModelService.class);
		// Any element resolves to this one context, so the renderer finds the services set below.
		when(models.getContainingContext(any())).thenReturn(context);
		IContributionFactory contributions = mock(IContributionFactory.class);
		context.set(EModelService.class, models);
		context.set(IContributionFactory.class, contributions);
		context.set(IResourceUtilities.class, mock(ISWTResourceUtilities.class));
		ToolControlRenderer renderer = new ToolControlRenderer();
		renderer.init(context);
		MToolControl control = MMenuFactory.INSTANCE.createToolControl();

		// A tool bar is not a tool control, so nothing is rendered.
		assertNull(renderer.createWidget(MMenuFactory.INSTANCE.createToolBar(), shell));
		assertNull(renderer.createWidget(control, "not a composite"));
		// Neither refused case reached the contribution factory.
		verifyNoInteractions(contributions);
		// The unstubbed create returns null and adds no child to the empty composite, so no widget
		// results.
		assertNull(renderer.createWidget(control, new Composite(shell, SWT.NONE)));
		Composite filled = new Composite(shell, SWT.NONE);
		new Button(filled, SWT.PUSH);
		// A parent that already has a child but gains none is also refused, and the model control
		// is left without a widget.
		assertNull(renderer.createWidget(control, filled));
		assertNull(control.getWidget());

		// The stub reads the parent from the third argument under the Composite class name and
		// adds a Label there, as a contribution that builds its own control would.
		when(contributions.create(any(), any(), any())).thenAnswer(call -> new Label(
				(Composite) ((IEclipseContext) call.getArgument(2)).get(Composite.class.getName()), SWT.NONE));
		Composite parent = new Composite(shell, SWT.NONE);
		new Button(parent, SWT.PUSH);
		Object widget = renderer.createWidget(control, parent);
		assertTrue(widget instanceof Label);
		// The Button sits at index 0, so the new Label is child 1, and only the Label is returned,
		// not the Button.
		assertSame(parent.getChildren()[1], widget);
		assertSame(widget, control.getWidget());
		shell.dispose();
	}
}
