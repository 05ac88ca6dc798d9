// A small stand-in for Nebula Opal's RoundedToolbar, written from this project's callers: only the members it calls.
package org.eclipse.nebula.widgets.opal.roundedtoolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class RoundedToolbar extends Canvas {
	static final int PAD = 4;
	final List<RoundedToolItem> items = new ArrayList<>();
	private int cornerRadius;

	public RoundedToolbar(Composite parent, int style) {
		super(parent, style | SWT.DOUBLE_BUFFERED);
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.MouseUp, e -> {
			if (e.button == 1) {
				select(getItem(new Point(e.x, e.y)));
			}
		});
		addListener(SWT.MouseMove, e -> {
			RoundedToolItem item = getItem(new Point(e.x, e.y));
			String tip = item == null ? null : item.getTooltipText();
			if (!Objects.equals(tip, getToolTipText())) {
				setToolTipText(tip);
			}
		});
		addListener(SWT.Dispose, e -> {
			for (RoundedToolItem item : getItems()) {
				item.dispose();
			}
		});
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
		redraw();
	}

	public RoundedToolItem[] getItems() {
		return items.toArray(new RoundedToolItem[0]);
	}

	public RoundedToolItem getItem(int index) {
		return items.get(index);
	}

	public int getItemCount() {
		return items.size();
	}

	/** The item at a point in toolbar coordinates, or null. */
	public RoundedToolItem getItem(Point point) {
		Rectangle[] bounds = layoutItems(getClientArea().height);
		for (int i = 0; i < bounds.length; i++) {
			if (bounds[i].contains(point)) {
				return items.get(i);
			}
		}
		return null;
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		int width = 0, height = 0;
		for (Rectangle bounds : layoutItems(0)) {
			width += bounds.width;
			height = Math.max(height, bounds.height);
		}
		return new Point(wHint == SWT.DEFAULT ? width : wHint, hHint == SWT.DEFAULT ? height : hHint);
	}

	/** The items left to right, each at least as high as the given height. */
	Rectangle[] layoutItems(int height) {
		GC gc = new GC(this);
		Rectangle[] bounds = new Rectangle[items.size()];
		int x = 0;
		for (int i = 0; i < bounds.length; i++) {
			Point size = items.get(i).computeSize(gc);
			bounds[i] = new Rectangle(x, 0, size.x, Math.max(size.y, height));
			x += size.x;
		}
		gc.dispose();
		return bounds;
	}

	private void select(RoundedToolItem item) {
		if (item == null || !item.enabled) {
			return;
		}
		if ((item.getStyle() & SWT.RADIO) != 0) {
			for (RoundedToolItem other : items) {
				if ((other.getStyle() & SWT.RADIO) != 0) {
					other.setSelection(other == item);
				}
			}
		}
		Event event = new Event();
		event.item = item;
		item.notifyListeners(SWT.Selection, event);
	}

	private void paint(GC gc) {
		gc.setAntialias(SWT.ON);
		Rectangle area = getClientArea();
		Rectangle[] bounds = layoutItems(area.height);
		for (int i = 0; i < bounds.length; i++) {
			RoundedToolItem item = items.get(i);
			Rectangle b = bounds[i];
			if (item.selection) {
				gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION));
				gc.fillRoundRectangle(b.x, b.y, b.width, b.height, cornerRadius, cornerRadius);
			}
			if (i > 0) {
				gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
				gc.drawLine(b.x, b.y, b.x, b.y + b.height);
			}
			Image image = !item.enabled && item.getDisabledImage() != null ? item.getDisabledImage()
					: item.selection && item.getSelectionImage() != null ? item.getSelectionImage() : item.getImage();
			int x = b.x + PAD;
			if (image != null) {
				Rectangle size = image.getBounds();
				gc.drawImage(image, x, b.y + (b.height - size.height) / 2);
				x += size.width + PAD;
			}
			if (!item.getText().isEmpty()) {
				gc.setForeground(item.selection && item.textColorSelected != null ? item.textColorSelected
						: getDisplay().getSystemColor(item.enabled ? SWT.COLOR_WIDGET_FOREGROUND : SWT.COLOR_WIDGET_DISABLED_FOREGROUND));
				gc.drawText(item.getText(), x, b.y + (b.height - gc.textExtent(item.getText()).y) / 2, true);
			}
		}
		gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
		gc.drawRoundRectangle(0, 0, area.width - 1, area.height - 1, cornerRadius, cornerRadius);
	}
}
