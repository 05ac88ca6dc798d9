/*
 * Tests the perspective listeners that EditorHost registers on its window in preWindowOpen. When a
 * perspective is activated or opened, they hide a visible editor area, and an activation is logged
 * with the perspective's id. Before all tests, the plug-in is started through Host and EditorHost
 * is given a mocked configurer and window. The two listeners passed to addPerspectiveListener are
 * captured once and shared by the tests.
 */
package app.ui;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.isNull;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.List;

import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IPerspectiveListener3;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

class EditorHostTest {

	/**
	 * Filled once in openWindow, in registration order; tests call these directly rather than
	 * going through a workbench.
	 */
	static List<IPerspectiveListener> listeners;

	@BeforeAll
	static void openWindow() throws Exception {
		// Host.start returns at once if the plug-in is already running, so all test classes share
		// one plug-in and one mocked logger.
		Host.start();
		IWorkbenchWindowConfigurer configurer = mock(IWorkbenchWindowConfigurer.class);
		IWorkbenchWindow window = mock(IWorkbenchWindow.class);
		when(configurer.getWindow()).thenReturn(window);
		new EditorHost(configurer).preWindowOpen();
		ArgumentCaptor<IPerspectiveListener> captor = ArgumentCaptor.forClass(IPerspectiveListener.class);
		// times(2) fails the setup unless exactly two listeners were added.
		verify(window, times(2)).addPerspectiveListener(captor.capture());
		listeners = captor.getAllValues();
	}

	static IPerspectiveDescriptor perspective(String id) {
		IPerspectiveDescriptor perspective = mock(IPerspectiveDescriptor.class);
		when(perspective.getId()).thenReturn(id);
		return perspective;
	}

	@Test
	void openedOrActivatedPerspectiveHidesEditorAreaAndIsLogged() {
		IWorkbenchPage page = mock(IWorkbenchPage.class);
		when(page.isEditorAreaVisible()).thenReturn(true);
		// verify without a count means exactly one call, so together the two listeners must hide
		// the area once and log once.
		for (IPerspectiveListener listener : listeners) {
			listener.perspectiveActivated(page, perspective("app.ui.perspective"));
		}
		verify(page).setEditorAreaVisible(false);
		// Whatever the plug-in logs reaches Host.logger; here the id must be the third argument
		// and the fourth must be null.
		verify(Host.logger).log(any(Object.class), anyInt(), eq("app.ui.perspective"), isNull());

		IWorkbenchPage reopened = mock(IWorkbenchPage.class);
		when(reopened.isEditorAreaVisible()).thenReturn(true);
		((IPerspectiveListener3) listeners.get(0)).perspectiveOpened(reopened, perspective("other"));
		verify(reopened).setEditorAreaVisible(false);
	}

	@Test
	void hiddenEditorAreaIsLeftAlone() {
		IWorkbenchPage page = mock(IWorkbenchPage.class);
		// An unstubbed mock answers false to isEditorAreaVisible, so the area counts as already
		// hidden and must not be set.
		listeners.get(0).perspectiveActivated(page, perspective("app.ui.perspective"));
		verify(page, never()).setEditorAreaVisible(anyBoolean());
	}
}
