/*
 * Tests three parts of the perspective bar: it renders as a tool control in a window's top trim,
 * its accessibility helper names toolbar items by their tooltips, and a popup menu is disposed
 * only once the event loop runs after the menu is hidden. The static block installs a mocked
 * PrefUtil UI callback with an in-memory preference store before any test runs. Each test gets its
 * own shell, which close() disposes. render() builds a minimal e4 context and model (window, trim
 * bar, tool control). It lets the Isolated renderer factory create the widget, with a mocked
 * contribution factory that injects a PerspectiveSwitcherIsolated.
 */
package app.toolbar.menu;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import app.core.common.swt.RoundedToolbarFactory;
import isolated.com.neckdiagrams.main.internal.e4.workbench.addons.perspectiveswitcher.PerspectiveSwitcherIsolated;
import isolated.com.neckdiagrams.main.internal.e4.workbench.renderers.NDWorkbenchRendererFactoryIsolated;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.contributions.IContributionFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimBar;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.workbench.IResourceUtilities;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.swt.util.ISWTResourceUtilities;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.nebula.widgets.opal.roundedtoolbar.RoundedToolItem;
import org.eclipse.nebula.widgets.opal.roundedtoolbar.RoundedToolbar;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.ACC;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.internal.util.PrefUtil;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PerspectiveBarTest {
	static {
		// PrefUtil holds this callback statically, so every later test in the same JVM sees the
		// same store. A PreferenceStore built without a file name keeps its values only in memory.
		PrefUtil.ICallback preferences = mock(PrefUtil.ICallback.class);
		when(preferences.getPreferenceStore()).thenReturn(new PreferenceStore());
		PrefUtil.setUICallback(preferences);
	}

	final Shell shell = new Shell(Display.getDefault());

	@AfterEach
	void close() {
		shell.dispose();
	}

	/** Renders the bar in the window's top trim as the program does. */
	private MToolControl render() {
		IEclipseContext context = EclipseContextFactory.create();
		EModelService models = mock(EModelService.class);
		// Every model element resolves to this one context, so the renderer and the switcher it
		// creates both see the services set below.
		when(models.getContainingContext(any())).thenReturn(context);
		IContributionFactory contributions = mock(IContributionFactory.class);
		// Instead of resolving a contribution URI, the object is made by injection from the call's
		// context and static context arguments (the second and third).
		when(contributions.create(any(), any(), any())).thenAnswer(call -> ContextInjectionFactory
				.make(PerspectiveSwitcherIsolated.class, call.getArgument(1), call.getArgument(2)));
		MTrimmedWindow window = MBasicFactory.INSTANCE.createTrimmedWindow();
		context.set(EModelService.class, models);
		context.set(IContributionFactory.class, contributions);
		context.set(MWindow.class, window);
		// Only the interface is mocked, so any call on it returns Mockito defaults such as null.
		context.set(IResourceUtilities.class, mock(ISWTResourceUtilities.class));
		MTrimBar trim = MBasicFactory.INSTANCE.createTrimBar();
		// The trim bar's widget is the shell itself, so the rendered container becomes a direct
		// child of the shell, as barStandsInTheTopTrim checks.
		trim.setWidget(shell);
		window.getTrimBars().add(trim);
		MToolControl control = MMenuFactory.INSTANCE.createToolControl();
		trim.getChildren().add(control);
		NDWorkbenchRendererFactoryIsolated renderer = new NDWorkbenchRendererFactoryIsolated();
		renderer.init(context);
		// The widget the renderer returns must also be the one stored on the model element.
		assertSame(renderer.createWidget(control, shell), control.getWidget());
		return control;
	}

	@Test
	void barStandsInTheTopTrim() {
		MToolControl control = render();
		Composite container = (Composite) control.getWidget();
		assertSame(shell, container.getParent());
		// The RoundedToolbar must be the container's first child.
		assertTrue(container.getChildren()[0] instanceof RoundedToolbar);
		assertTrue(control.getObject() instanceof PerspectiveSwitcherIsolated);
		shell.pack();
		shell.open();
		// Dispatches pending events until readAndDispatch reports an empty queue, so the opened
		// shell gets laid out and painted.
		while (Display.getCurrent().readAndDispatch()) {
		}
	}

	@Test
	void itemIsNamedByItsTooltip() {
		// The cast only succeeds if the object render() created, a PerspectiveSwitcherIsolated, is
		// a PerspectiveBarControl.
		PerspectiveBarControl bar = (PerspectiveBarControl) render().getObject();
		// Adds a single radio item, at index 0, which has a tooltip but no text.
		RoundedToolItem item = RoundedToolbarFactory.createItem(PerspectiveBarControl.getToolbar(bar), SWT.RADIO);
		item.setTooltipText("Diagrams");
		ToolItemNameAccessible accessible = new ToolItemNameAccessible(bar);
		AccessibleEvent event = new AccessibleEvent(shell);
		// For the control itself and for child 1, which matches no item, getName must leave the
		// preset result untouched.
		for (int id : new int[] { ACC.CHILDID_SELF, 1 }) {
			event.childID = id;
			event.result = "kept";
			accessible.getName(event);
			assertEquals("kept", event.result);
		}
		// Child 0 is the item added above, so its tooltip "Diagrams" becomes the name.
		event.childID = 0;
		accessible.getName(event);
		assertEquals("Diagrams", event.result);
	}

	@Test
	void menuIsDisposedAfterHiding() {
		Menu menu = new Menu(shell);
		// The menu survives the menuHidden call itself and is disposed only after queued events
		// are dispatched, as the two assertions around the loop show.
		new MenuDisposer(null, menu).menuHidden(null);
		assertFalse(menu.isDisposed());
		while (Display.getCurrent().readAndDispatch()) {
		}
		assertTrue(menu.isDisposed());
	}
}
