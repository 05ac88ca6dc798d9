// A small stand-in for Nebula Opal's RoundedToolItem, written from this project's callers: only the members it calls.
package org.eclipse.nebula.widgets.opal.roundedtoolbar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.TypedListener;

public class RoundedToolItem extends Item {
	private final RoundedToolbar toolbar;
	private Image selectionImage;
	private Image disabledImage;
	private String tooltipText;
	Color textColorSelected;
	boolean selection;
	boolean enabled = true;

	public RoundedToolItem(RoundedToolbar toolbar, int style) {
		super(toolbar, style);
		this.toolbar = toolbar;
		toolbar.items.add(this);
	}

	@Override
	protected void checkSubclass() {
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		toolbar.redraw();
	}

	@Override
	public void setImage(Image image) {
		super.setImage(image);
		toolbar.redraw();
	}

	public void setSelectionImage(Image selectionImage) {
		this.selectionImage = selectionImage;
	}

	public Image getSelectionImage() {
		return selectionImage;
	}

	public void setDisabledImage(Image disabledImage) {
		this.disabledImage = disabledImage;
	}

	public Image getDisabledImage() {
		return disabledImage;
	}

	public void setTextColorSelected(Color textColorSelected) {
		this.textColorSelected = textColorSelected;
	}

	public void setTooltipText(String tooltipText) {
		this.tooltipText = tooltipText;
	}

	public String getTooltipText() {
		return tooltipText;
	}

	public void setSelection(boolean selection) {
		this.selection = selection;
		toolbar.redraw();
	}

	public boolean getSelection() {
		return selection;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		toolbar.redraw();
	}

	/** The item's bounds in toolbar coordinates. */
	public Rectangle getBounds() {
		return toolbar.layoutItems(toolbar.getClientArea().height)[toolbar.items.indexOf(this)];
	}

	public void addSelectionListener(SelectionListener listener) {
		addListener(SWT.Selection, new TypedListener(listener));
	}

	@Override
	public void dispose() {
		toolbar.items.remove(this);
		super.dispose();
	}

	Point computeSize(GC gc) {
		int width = RoundedToolbar.PAD, height = 0;
		Image image = getImage();
		if (image != null) {
			width += image.getBounds().width + RoundedToolbar.PAD;
			height = image.getBounds().height;
		}
		if (!getText().isEmpty()) {
			Point extent = gc.textExtent(getText());
			width += extent.x + RoundedToolbar.PAD;
			height = Math.max(height, extent.y);
		}
		return new Point(width, height + 2 * RoundedToolbar.PAD);
	}
}
