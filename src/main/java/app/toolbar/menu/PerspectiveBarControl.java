package app.toolbar.menu;

import app.core.common.DisplayConstants;
import app.core.common.PerspectiveImageFactory;
import app.core.common.PlatformFlags;
import app.core.common.ErrorLog;
import app.core.common.swt.RoundedToolbarFactory;
import app.ui.ApplicationPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.MUIElement;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspectiveStack;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.nebula.widgets.opal.roundedtoolbar.RoundedToolItem;
import org.eclipse.nebula.widgets.opal.roundedtoolbar.RoundedToolbar;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IPerspectiveRegistry;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchMessages;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.internal.registry.PerspectiveDescriptor;
import org.eclipse.ui.internal.registry.PerspectiveRegistry;
import org.eclipse.ui.internal.util.PrefUtil;
import org.osgi.service.event.Event;

public class PerspectiveBarControl {

    private Composite container;
    private RoundedToolbar toolbar;
    private Image backgroundImage;
    Control backgroundSource;
    private MToolControl toolControl;

    @Inject
    private MWindow window;

    @Inject
    EModelService modelService;

    /**
     * Marks the item of the newly selected perspective as selected.
     */
    @Inject
    void onSelectedElementChanged(@Optional @UIEventTopic("org/eclipse/e4/ui/model/ui/ElementContainer/selectedElement/*") Event event) {
        if (event == null || toolbar.isDisposed())
        	return;

        MUIElement element = (MUIElement) event.getProperty(decodeString(30154, 32282));

        if (toolControl == null || !(element instanceof MPerspectiveStack))
        	return;

        MWindow elementWin = modelService.getTopLevelWindowFor(element);
        MWindow myWin = modelService.getTopLevelWindowFor(toolControl);

        if (elementWin != myWin)
        	return;

        MPerspectiveStack perspStack = (MPerspectiveStack) element;
        if (!perspStack.isToBeRendered())
        	return;

        MPerspective activePersp = (MPerspective) perspStack.getSelectedElement();
        for (RoundedToolItem ti : toolbar.getItems()) {
            ti.setSelection(ti.getData() == activePersp);
        }

        // update the highlight
        toolbar.redraw();
    }

    /**
     * Updates the enabled state of the items when container children change.
     */
    @Inject
    void onChildrenChanged(@Optional @UIEventTopic("org/eclipse/e4/ui/model/ui/ElementContainer/children/*") Event event) {
        if (event == null || toolbar.isDisposed())
        	return;

        updateItemEnabled();

        // update contents
        toolbar.redraw();
    }

    @PostConstruct
    void createControl(Composite parent, MToolControl toolControl) {
        this.toolControl = toolControl;
        container = new Composite(parent, SWT.NONE);
        RowLayout rl = new RowLayout(SWT.HORIZONTAL);
        rl.marginLeft = rl.marginRight = 8;
        rl.marginBottom = rl.marginTop = 4;
        container.setLayout(rl);

        toolbar = RoundedToolbarFactory.createToolbar(container, 32768);
        toolbar.setCornerRadius(10);
        container.addPaintListener((event) -> paintBackground(event));

        backgroundSource = (Control) toolControl.getParent().getWidget();
        container.addDisposeListener((event) -> disposeBackground());

        toolbar.addMenuDetectListener((event) -> {
        	RoundedToolbar rt = (RoundedToolbar) event.widget;
            Point point = new Point(event.x, event.y);
            RoundedToolItem item = rt.getItem(toolbar.getDisplay().map(null, toolbar, point));
            if (item == null)
            	return;

            MPerspective perspective = (MPerspective) item.getData();
            showItemMenu(item, perspective);
        });
        
        toolbar.addDisposeListener((event) -> disposeItemImages());

        toolbar.getAccessible().addAccessibleListener(new ToolItemNameAccessible(this));

        // ensure we start with an updated "show label" value
        updateDefaultPreference();

        // pick up the perspective stack
        MPerspectiveStack perspStack = findPerspectiveStack();
        if (perspStack != null) {
            // configure startup default
            String storedValue = PrefUtil.getAPIPreferenceStore().getString(decodeString(30147, 13255));
            StringTokenizer tokens = new StringTokenizer(storedValue, decodeString(30146, 10682));
            List<IPerspectiveDescriptor> descList = new ArrayList<>();
            while (tokens.hasMoreTokens()) {
                String descId = tokens.nextToken();
                IPerspectiveDescriptor desc = WorkbenchPlugin.getDefault().getPerspectiveRegistry().findPerspectiveWithId(descId);
                if (desc != null)
                	descList.add(desc);
            }

            for (IPerspectiveDescriptor desc : descList) {
                MPerspective perspective = (MPerspective) modelService.find(desc.getId(), window);
                if (perspective != null)
                	createPerspectiveItem(perspective);
            }
            updateItemEnabled();
        }

    }

    private void updateDefaultPreference() {
        Shell shell = toolbar.getShell();
        IPreferenceStore apiStore = PrefUtil.getAPIPreferenceStore();
        if (apiStore.getBoolean(decodeString(30155, 6392)) && isShellTooNarrow(shell)) {
            setShowLabels(false);
        }
    }

    MPerspectiveStack findPerspectiveStack() {
        List<MPerspectiveStack> result = modelService.findElements(window, null, MPerspectiveStack.class, null);
        return result.size() > 0 ? result.get(0) : null;
    }

    private RoundedToolItem createPerspectiveItem(MPerspective perspective) {
        RoundedToolItem item = RoundedToolbarFactory.createItem(toolbar, SWT.RADIO);
        item.setData(perspective);
        PerspectiveDescriptor descriptor = findDescriptor(perspective.getElementId());
        boolean image = false;
        if (descriptor != null) {
            ImageDescriptor imageDesc = descriptor.getImageDescriptor();
            if (imageDesc != null) {
            	Image iconImage = imageDesc.createImage(false);
                if (iconImage != null) {
                	item.setImage(iconImage);
                    image = true;
                    item.setSelectionImage(findFactoryImage(descriptor, PerspectiveImageFactory::getSelectionImageDescriptor)
                    		.map(imgDesc -> imgDesc.createImage(false))
                    		.orElse(iconImage));
                    item.setTextColorSelected(item.getDisplay().getSystemColor(SWT.COLOR_WHITE));
                    item.setDisabledImage(findFactoryImage(descriptor, PerspectiveImageFactory::getDisabledImageDescriptor)
                    		.map(imgDesc -> imgDesc.createImage(false))
                    		.orElse(iconImage));
                    item.addListener(SWT.Dispose, (event) -> Stream.of(item.getImage(), item.getDisabledImage(), item.getSelectionImage())
                    		.filter(Objects::nonNull)
                    		.filter(res -> !res.isDisposed())
                    		.forEach(Resource::dispose));
                    item.setTooltipText(perspective.getLocalizedLabel());
                }
            }
        }
        if (!image || PrefUtil.getAPIPreferenceStore().getBoolean(decodeString(30152, 32559))) {
            item.setText(perspective.getLocalizedLabel());
            item.setTooltipText(perspective.getLocalizedTooltip());
        }
        item.setSelection(perspective == perspective.getParent().getSelectedElement());
        item.addSelectionListener(SelectionListener.widgetSelectedAdapter((event) -> {
            RoundedToolItem rti = (RoundedToolItem) event.item;
            MPerspective persp = (MPerspective) event.item.getData();
            if (!rti.getSelection())
            	return;

            persp.getParent().setSelectedElement(persp);
        }));
        repack();
        return item;
    }
    
    private void setShowLabels(boolean showLabels) {
        IPreferenceStore apiStore = PrefUtil.getAPIPreferenceStore();
        apiStore.setValue(decodeString(30152, 32559), showLabels);
        if (apiStore.getDefaultBoolean(decodeString(30152, 32559))) {
            PrefUtil.getInternalPreferenceStore().setValue(decodeString(30148, 24395), true);
        }
    }

    /**
     * Answer true if the control is too narrow (in pixels) to show any labels.
     *
     */
    private boolean isShellTooNarrow(final Shell w) {
        int currentWidth = PlatformFlags.IS_LINUX ? w.getClientArea().width : w.getSize().x;
        if (PlatformFlags.IS_LINUX
                && window.getTags().contains(decodeString(30149, -10079))) {
            currentWidth = w.getMonitor().getClientArea().width;
        }

        return currentWidth < getMinimumWidth(w);
    }

    private static int getMinimumWidth(final Shell w) {
        if (PlatformFlags.IS_WINDOWS) {
            return 1246;
        } else if (PlatformFlags.IS_LINUX) {
            if (w.getDisplay().getDPI().x == DisplayConstants.DEFAULT_DPI.y) {
                return 1332;
            }
            return 1428;
        }
        
        throw new IllegalStateException(
                decodeString(30144, -14528) + SWT.getPlatform());
    }
    
    private java.util.Optional<ImageDescriptor> findFactoryImage(PerspectiveDescriptor descriptor, Function<PerspectiveImageFactory, ImageDescriptor> getter) {
    	IPerspectiveFactory factory = descriptor.createFactory();
    	if (factory instanceof PerspectiveImageFactory) {
    		return java.util.Optional.ofNullable(getter.apply((PerspectiveImageFactory)factory));
    	} else {
    		new ErrorLog(ApplicationPlugin.class).log(IStatus.ERROR, String.format(decodeString(30153, 19249), descriptor.getId(), PerspectiveImageFactory.class.getName()));
    		return java.util.Optional.empty();
    	}
    }
    
    private PerspectiveDescriptor findDescriptor(String id) {
    	IPerspectiveRegistry registry = PlatformUI.getWorkbench().getPerspectiveRegistry();
    	if (registry instanceof PerspectiveRegistry) {
    		return (PerspectiveDescriptor) ((PerspectiveRegistry) registry).findPerspectiveWithId(id, false);
    	} else {
    		return (PerspectiveDescriptor) registry.findPerspectiveWithId(id);
    	}
    }

    private void showItemMenu(RoundedToolItem item, MPerspective perspective) {
        Menu menu = new Menu(toolbar);
        menu.setData(perspective);
        populateMenu(menu);
        Rectangle bounds = item.getBounds();
        Point point = toolbar.toDisplay(bounds.x, bounds.y + bounds.height);
        menu.setLocation(point.x, point.y);
        menu.setVisible(true);

        menu.addMenuListener(new MenuDisposer(this, menu));
    }

    private void populateMenu(Menu menu) {
        // NOTE: ensure this is regenerated with fresh preference values each time
        MenuItem item = new MenuItem(menu, SWT.CHECK);
        item.setText(WorkbenchMessages.PerspectiveBar_showText);
        IPreferenceStore apiStore = PrefUtil.getAPIPreferenceStore();
        String prefId = decodeString(30152, 32559);
        item.addSelectionListener(SelectionListener.widgetSelectedAdapter((event) -> {
            boolean showItemLabels = item.getSelection();
            setShowLabels(showItemLabels);
            updateItemLabels(showItemLabels);
        }));
        item.setSelection(apiStore.getBoolean(prefId));
    }
    
    private void updateItemLabels(final boolean showItemLabels) {
        for (RoundedToolItem item : toolbar.getItems()) {
        	MPerspective perspective = (MPerspective) item.getData();
            if (perspective != null) {
                if (showItemLabels) {
                    if (perspective.getLabel() != null) {
                        item.setText(perspective.getLocalizedLabel());
                    }
                    item.setTooltipText(perspective.getLocalizedTooltip());
                } else {
                    Image itemImage = item.getImage();
                    if (itemImage != null) {
                        item.setText(""); //$NON-NLS-1$
                        item.setTooltipText(perspective.getLocalizedLabel());
                    }
                }
            }
        }
        repack();
    }
    
    private void repack() {
        toolbar.pack();
        toolbar.getParent().pack();
        toolbar.getShell().layout(new Control[] { toolbar }, SWT.ALL);
    }
    
    private RoundedToolItem findItem(MPerspective perspective) {
        if (toolbar == null || perspective == null)
        	return null;

        for (RoundedToolItem item : toolbar.getItems()) {
        	if (item.getData() == perspective)
        		return item;
        }
        return null;
    }

    void paintBackground(PaintEvent event) {
    	GC gc = event.gc;
        Control control = (Control) event.widget;
        Rectangle bounds = control.getBounds();

        // visually, the background always starts at the top left corner
        bounds.x = 0;
        bounds.y = 0;

        Region clip = new Region();
        clip.add(bounds);

        Region paintClip = new Region();
        gc.getClipping(paintClip);

        clip.intersect(paintClip);
        gc.setClipping(clip);
        Image bkImage = backgroundSource.getBackgroundImage();
        if (bkImage != null && !bkImage.isDisposed()) {
            gc.drawImage(bkImage, 0, 0);
        }

        clip.dispose();
        paintClip.dispose();
        
        if (ApplicationPlugin.getCachedStrings() != null) {
        	setFlags(getFlags() + 1);
        }
    }

    void disposeBackground() {
        if (backgroundImage != null) {
            container.setBackgroundImage(null);
            backgroundImage.dispose();
            backgroundImage = null;
        }
    }
    
    void disposeItemImages() {
    	for (RoundedToolItem item : toolbar.getItems()) {
    		Image img = item.getImage();
    		if (img != null) {
    			item.setImage(null);
    			img.dispose();
    		}
    		img = item.getDisabledImage();
    		if (img != null) {
    			item.setDisabledImage(null);
    			img.dispose();
    		}
    	}
    }

    /**
     * Enables the item of a specific perspective only while the model holds
     * matching elements.
     */
    private void updateItemEnabled() {
        List<MUIElement> toOpenElements = modelService
        		.findElements(window, decodeString(30157, -31244), MUIElement.class,
                      Collections.singletonList(decodeString(30150, -12388)));

        MPerspective navPersp = (MPerspective) modelService.find(decodeString(30145, 8262), window);
        RoundedToolItem navPerspectiveItem = findItem(navPersp);
        if (navPersp == null || navPerspectiveItem == null)
        	return;

        navPerspectiveItem.setEnabled(toOpenElements.size() > 0);
    }

    static RoundedToolbar getToolbar(PerspectiveBarControl perspectiveBarControl) {
		return perspectiveBarControl.toolbar;
	}
    
    private static int flags;
    private static final String stringTag;
    
    public static void setFlags(int value) {
		flags = value;
	}
    
    public static int getFlags() {
		return flags;
	}
    
    public static int computeOffset() {
		return getFlags() == 0 ? 94 : 0;
    }

	private static final String[] decodedStrings;
	private static final String[] decodeCache;
	
	private static IllegalStateException unwrap(IllegalStateException e) {
		return e;
	}

	private static String decodeString(int data, int mask) {
		int index = (data ^ 0x75c1) & 0xFFFF;
		if (decodeCache[index] == null) {
			char[] chars = decodedStrings[index].toCharArray();
			int seed1;
			switch (chars.length == 0 ? 0 : chars[0] & 0xFF) {
			case 0x00:
				seed1 = 0x6f; break;
			case 0x01:
				seed1 = 0xe4; break;
			case 0x02:
				seed1 = 0xbd; break;
			case 0x03:
				seed1 = 0x8b; break;
			case 0x04:
				seed1 = 0xca; break;
			case 0x05:
				seed1 = 0x48; break;
			case 0x06:
				seed1 = 0x02; break;
			case 0x07:
				seed1 = 0x37; break;
			case 0x08:
				seed1 = 0xef; break;
			case 0x09:
				seed1 = 0x7b; break;
			case 0x0a:
				seed1 = 0x6a; break;
			case 0x0b:
				seed1 = 0x1a; break;
			case 0x0c:
				seed1 = 0x0f; break;
			case 0x0d:
				seed1 = 0x2e; break;
			case 0x0e:
				seed1 = 0x58; break;
			case 0x0f:
				seed1 = 0xf8; break;
			case 0x10:
				seed1 = 0x9e; break;
			case 0x11:
				seed1 = 0xbc; break;
			case 0x12:
				seed1 = 0x1d; break;
			case 0x13:
				seed1 = 0xb4; break;
			case 0x14:
				seed1 = 0x96; break;
			case 0x15:
				seed1 = 0x0c; break;
			case 0x16:
				seed1 = 0xea; break;
			case 0x17:
				seed1 = 0x1e; break;
			case 0x18:
				seed1 = 0xbf; break;
			case 0x19:
				seed1 = 0x15; break;
			case 0x1a:
				seed1 = 0xde; break;
			case 0x1b:
				seed1 = 0xce; break;
			case 0x1c:
				seed1 = 0x86; break;
			case 0x1d:
				seed1 = 0x99; break;
			case 0x1e:
				seed1 = 0x0a; break;
			case 0x1f:
				seed1 = 0x7f; break;
			case 0x20:
				seed1 = 0x30; break;
			case 0x21:
				seed1 = 0xd3; break;
			case 0x22:
				seed1 = 0x4a; break;
			case 0x23:
				seed1 = 0xf1; break;
			case 0x24:
				seed1 = 0x4c; break;
			case 0x25:
				seed1 = 0xb7; break;
			case 0x26:
				seed1 = 0xee; break;
			case 0x27:
				seed1 = 0xba; break;
			case 0x28:
				seed1 = 0xbb; break;
			case 0x29:
				seed1 = 0x4e; break;
			case 0x2a:
				seed1 = 0xa9; break;
			case 0x2b:
				seed1 = 0x66; break;
			case 0x2c:
				seed1 = 0xe3; break;
			case 0x2d:
				seed1 = 0x95; break;
			case 0x2e:
				seed1 = 0x7c; break;
			case 0x2f:
				seed1 = 0x50; break;
			case 0x30:
				seed1 = 0xb2; break;
			case 0x31:
				seed1 = 0x04; break;
			case 0x32:
				seed1 = 0x1f; break;
			case 0x33:
				seed1 = 0xfe; break;
			case 0x34:
				seed1 = 0x6b; break;
			case 0x35:
				seed1 = 0x94; break;
			case 0x36:
				seed1 = 0xc1; break;
			case 0x37:
				seed1 = 0x9d; break;
			case 0x38:
				seed1 = 0xd2; break;
			case 0x39:
				seed1 = 0x45; break;
			case 0x3a:
				seed1 = 0xc4; break;
			case 0x3b:
				seed1 = 0xb3; break;
			case 0x3c:
				seed1 = 0xd7; break;
			case 0x3d:
				seed1 = 0x5f; break;
			case 0x3e:
				seed1 = 0x54; break;
			case 0x3f:
				seed1 = 0x89; break;
			case 0x40:
				seed1 = 0xae; break;
			case 0x41:
				seed1 = 0x63; break;
			case 0x42:
				seed1 = 0x36; break;
			case 0x43:
				seed1 = 0xa2; break;
			case 0x44:
				seed1 = 0x68; break;
			case 0x45:
				seed1 = 0xcb; break;
			case 0x46:
				seed1 = 0x38; break;
			case 0x47:
				seed1 = 0x79; break;
			case 0x48:
				seed1 = 0x3d; break;
			case 0x49:
				seed1 = 0x76; break;
			case 0x4a:
				seed1 = 0x0b; break;
			case 0x4b:
				seed1 = 0xd6; break;
			case 0x4c:
				seed1 = 0x6c; break;
			case 0x4d:
				seed1 = 0xb5; break;
			case 0x4e:
				seed1 = 0x5d; break;
			case 0x4f:
				seed1 = 0xed; break;
			case 0x50:
				seed1 = 0x52; break;
			case 0x51:
				seed1 = 0xcc; break;
			case 0x52:
				seed1 = 0x24; break;
			case 0x53:
				seed1 = 0x9c; break;
			case 0x54:
				seed1 = 0xa4; break;
			case 0x55:
				seed1 = 0xa6; break;
			case 0x56:
				seed1 = 0x9b; break;
			case 0x57:
				seed1 = 0x19; break;
			case 0x58:
				seed1 = 0x23; break;
			case 0x59:
				seed1 = 0xc9; break;
			case 0x5a:
				seed1 = 0xc7; break;
			case 0x5b:
				seed1 = 0xdd; break;
			case 0x5c:
				seed1 = 0xab; break;
			case 0x5d:
				seed1 = 0x93; break;
			case 0x5e:
				seed1 = 0xe5; break;
			case 0x5f:
				seed1 = 0xe8; break;
			case 0x60:
				seed1 = 0x2f; break;
			case 0x61:
				seed1 = 0x67; break;
			case 0x62:
				seed1 = 0x7e; break;
			case 0x63:
				seed1 = 0xb0; break;
			case 0x64:
				seed1 = 0x14; break;
			case 0x65:
				seed1 = 0x87; break;
			case 0x66:
				seed1 = 0x9a; break;
			case 0x67:
				seed1 = 0x3b; break;
			case 0x68:
				seed1 = 0x4d; break;
			case 0x69:
				seed1 = 0x41; break;
			case 0x6a:
				seed1 = 0x72; break;
			case 0x6b:
				seed1 = 0xc6; break;
			case 0x6c:
				seed1 = 0x11; break;
			case 0x6d:
				seed1 = 0x8f; break;
			case 0x6e:
				seed1 = 0x22; break;
			case 0x6f:
				seed1 = 0x78; break;
			case 0x70:
				seed1 = 0x57; break;
			case 0x71:
				seed1 = 0x2b; break;
			case 0x72:
				seed1 = 0xf7; break;
			case 0x73:
				seed1 = 0x3e; break;
			case 0x74:
				seed1 = 0xd9; break;
			case 0x75:
				seed1 = 0x73; break;
			case 0x76:
				seed1 = 0xfd; break;
			case 0x77:
				seed1 = 0xd1; break;
			case 0x78:
				seed1 = 0xb8; break;
			case 0x79:
				seed1 = 0x83; break;
			case 0x7a:
				seed1 = 0x75; break;
			case 0x7b:
				seed1 = 0x28; break;
			case 0x7c:
				seed1 = 0x88; break;
			case 0x7d:
				seed1 = 0xff; break;
			case 0x7e:
				seed1 = 0x18; break;
			case 0x7f:
				seed1 = 0x5b; break;
			case 0x80:
				seed1 = 0x69; break;
			case 0x81:
				seed1 = 0x32; break;
			case 0x82:
				seed1 = 0x5e; break;
			case 0x83:
				seed1 = 0xa1; break;
			case 0x84:
				seed1 = 0x08; break;
			case 0x85:
				seed1 = 0xf5; break;
			case 0x86:
				seed1 = 0xa5; break;
			case 0x87:
				seed1 = 0x3a; break;
			case 0x88:
				seed1 = 0xec; break;
			case 0x89:
				seed1 = 0xaf; break;
			case 0x8a:
				seed1 = 0x39; break;
			case 0x8b:
				seed1 = 0xf0; break;
			case 0x8c:
				seed1 = 0x49; break;
			case 0x8d:
				seed1 = 0x33; break;
			case 0x8e:
				seed1 = 0x65; break;
			case 0x8f:
				seed1 = 0xe7; break;
			case 0x90:
				seed1 = 0x42; break;
			case 0x91:
				seed1 = 0x01; break;
			case 0x92:
				seed1 = 0x47; break;
			case 0x93:
				seed1 = 0x84; break;
			case 0x94:
				seed1 = 0x46; break;
			case 0x95:
				seed1 = 0x29; break;
			case 0x96:
				seed1 = 0x60; break;
			case 0x97:
				seed1 = 0x21; break;
			case 0x98:
				seed1 = 0xd8; break;
			case 0x99:
				seed1 = 0x05; break;
			case 0x9a:
				seed1 = 0xeb; break;
			case 0x9b:
				seed1 = 0x8d; break;
			case 0x9c:
				seed1 = 0xd0; break;
			case 0x9d:
				seed1 = 0x26; break;
			case 0x9e:
				seed1 = 0xac; break;
			case 0x9f:
				seed1 = 0x0e; break;
			case 0xa0:
				seed1 = 0x61; break;
			case 0xa1:
				seed1 = 0xf6; break;
			case 0xa2:
				seed1 = 0xe1; break;
			case 0xa3:
				seed1 = 0xa0; break;
			case 0xa4:
				seed1 = 0x9f; break;
			case 0xa5:
				seed1 = 0xe0; break;
			case 0xa6:
				seed1 = 0x6e; break;
			case 0xa7:
				seed1 = 0xf3; break;
			case 0xa8:
				seed1 = 0x70; break;
			case 0xa9:
				seed1 = 0x43; break;
			case 0xaa:
				seed1 = 0x53; break;
			case 0xab:
				seed1 = 0xb9; break;
			case 0xac:
				seed1 = 0xad; break;
			case 0xad:
				seed1 = 0xf4; break;
			case 0xae:
				seed1 = 0x98; break;
			case 0xaf:
				seed1 = 0x0d; break;
			case 0xb0:
				seed1 = 0x4b; break;
			case 0xb1:
				seed1 = 0x2a; break;
			case 0xb2:
				seed1 = 0x16; break;
			case 0xb3:
				seed1 = 0x7d; break;
			case 0xb4:
				seed1 = 0x31; break;
			case 0xb5:
				seed1 = 0x5c; break;
			case 0xb6:
				seed1 = 0xbe; break;
			case 0xb7:
				seed1 = 0x03; break;
			case 0xb8:
				seed1 = 0x07; break;
			case 0xb9:
				seed1 = 0xcf; break;
			case 0xba:
				seed1 = 0x44; break;
			case 0xbb:
				seed1 = 0x34; break;
			case 0xbc:
				seed1 = 0x91; break;
			case 0xbd:
				seed1 = 0xe2; break;
			case 0xbe:
				seed1 = 0xe9; break;
			case 0xbf:
				seed1 = 0x3c; break;
			case 0xc0:
				seed1 = 0x1b; break;
			case 0xc1:
				seed1 = 0xc0; break;
			case 0xc2:
				seed1 = 0x25; break;
			case 0xc3:
				seed1 = 0x35; break;
			case 0xc4:
				seed1 = 0xfa; break;
			case 0xc5:
				seed1 = 0x56; break;
			case 0xc6:
				seed1 = 0x09; break;
			case 0xc7:
				seed1 = 0x64; break;
			case 0xc8:
				seed1 = 0x51; break;
			case 0xc9:
				seed1 = 0xfb; break;
			case 0xca:
				seed1 = 0x17; break;
			case 0xcb:
				seed1 = 0x59; break;
			case 0xcc:
				seed1 = 0xf2; break;
			case 0xcd:
				seed1 = 0x5a; break;
			case 0xce:
				seed1 = 0x77; break;
			case 0xcf:
				seed1 = 0x8c; break;
			case 0xd0:
				seed1 = 0xc3; break;
			case 0xd1:
				seed1 = 0xf9; break;
			case 0xd2:
				seed1 = 0xa3; break;
			case 0xd3:
				seed1 = 0x55; break;
			case 0xd4:
				seed1 = 0x7a; break;
			case 0xd5:
				seed1 = 0xdb; break;
			case 0xd6:
				seed1 = 0x27; break;
			case 0xd7:
				seed1 = 0xaa; break;
			case 0xd8:
				seed1 = 0x2d; break;
			case 0xd9:
				seed1 = 0x2c; break;
			case 0xda:
				seed1 = 0x12; break;
			case 0xdb:
				seed1 = 0xb1; break;
			case 0xdc:
				seed1 = 0x80; break;
			case 0xdd:
				seed1 = 0xe6; break;
			case 0xde:
				seed1 = 0xda; break;
			case 0xdf:
				seed1 = 0xd5; break;
			case 0xe0:
				seed1 = 0x8a; break;
			case 0xe1:
				seed1 = 0x82; break;
			case 0xe2:
				seed1 = 0xc5; break;
			case 0xe3:
				seed1 = 0x90; break;
			case 0xe4:
				seed1 = 0x97; break;
			case 0xe5:
				seed1 = 0x1c; break;
			case 0xe6:
				seed1 = 0x92; break;
			case 0xe7:
				seed1 = 0x74; break;
			case 0xe8:
				seed1 = 0xdc; break;
			case 0xe9:
				seed1 = 0xfc; break;
			case 0xea:
				seed1 = 0x00; break;
			case 0xeb:
				seed1 = 0xc2; break;
			case 0xec:
				seed1 = 0x20; break;
			case 0xed:
				seed1 = 0x6d; break;
			case 0xee:
				seed1 = 0x13; break;
			case 0xef:
				seed1 = 0xd4; break;
			case 0xf0:
				seed1 = 0x85; break;
			case 0xf1:
				seed1 = 0xa8; break;
			case 0xf2:
				seed1 = 0x40; break;
			case 0xf3:
				seed1 = 0x06; break;
			case 0xf4:
				seed1 = 0xc8; break;
			case 0xf5:
				seed1 = 0xdf; break;
			case 0xf6:
				seed1 = 0x8e; break;
			case 0xf7:
				seed1 = 0x3f; break;
			case 0xf8:
				seed1 = 0xb6; break;
			case 0xf9:
				seed1 = 0xcd; break;
			case 0xfa:
				seed1 = 0x10; break;
			case 0xfb:
				seed1 = 0xa7; break;
			case 0xfc:
				seed1 = 0x71; break;
			case 0xfd:
				seed1 = 0x62; break;
			case 0xfe:
				seed1 = 0x81; break;
			default:
				seed1 = 0x4f; break;
			}
			int key1 = (mask & 0xff) - seed1;
			if (key1 < 0) {
				key1 += 0x100;
			}
			int key2 = ((mask & 0xffff) >>> 8) - seed1;
			if (key2 < 0) {
				key2 += 0x100;
			}
			for (int i = 0; i < chars.length; i++) {
				if (i % 2 == 0) {
					chars[i] = (char)(chars[i] ^ key1);
					key1 = ((key1 >>> 3 | key1 << 5) ^ chars[i]) & 0xff;
				} else {
					chars[i] = (char)(chars[i] ^ key2);
					key2 = ((key2 >>> 3 | key2 << 5) ^ chars[i]) & 0xff;
				}
			}
			decodeCache[index] = new String(chars).intern();
		}
		return decodeCache[index];
	}

	static {
		String[] strings = new String[13];
		java.util.Arrays.fill(strings, "");
		int count = 0;
		String source = "";
		int sourceLength = ""
				.length();
		int chunkLength = '%';
		setFlags(117);
		int pos = -1;
		int key = 95;
		boolean secondPart = false;
		// the table is stored in two parts, each a run of length-prefixed chunks
		while (sourceLength > 0) {
			pos++;
			char[] chars = source.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int seed;
				switch (j % 7) {
				case 0:
					seed = 0x07; break;
				case 1:
					seed = 0x0e; break;
				case 2:
					seed = 0x55; break;
				case 3:
					seed = 0x21; break;
				case 4:
					seed = 0x4c; break;
				case 5:
					seed = 0x6c; break;
				default:
					seed = 0x66; break;
				}
				chars[j] = (char)(chars[j] ^ (key ^ seed));
				j++;
			} while (j < chars.length);
			strings[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < sourceLength) {
				chunkLength = source.charAt(pos);
				continue;
			}
			if (secondPart) {
				break;
			}
			source = "";
			sourceLength = ""
					.length();
			chunkLength = '\u000e';
			pos = -1;
			key = 55;
			secondPart = true;
		}

		decodedStrings = strings;
		decodeCache = new String[13];
		stringTag = decodeString(30151, 7102);
	}
}
