// Stands in for the host client's API (net.runelite.api.geometry): several shapes taken as one
// (their union).
package net.runelite.api.geometry;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.List;

public class Shapes<T extends Shape> implements Shape {
	private final List<T> shapes;

	@SafeVarargs
	public Shapes(T... shapes) {
		this.shapes = Arrays.asList(shapes);
	}

	public List<T> getShapes() {
		return shapes;
	}

	private Path2D path() {
		Path2D path = new Path2D.Double(Path2D.WIND_NON_ZERO);
		for (T shape : shapes) {
			path.append(shape, false);
		}
		return path;
	}

	@Override
	public Rectangle getBounds() {
		return getBounds2D().getBounds();
	}

	@Override
	public Rectangle2D getBounds2D() {
		Rectangle2D bounds = null;
		for (T shape : shapes) {
			if (bounds == null) {
				bounds = shape.getBounds2D();
			} else {
				bounds.add(shape.getBounds2D());
			}
		}
		return bounds == null ? new Rectangle2D.Double() : bounds;
	}

	@Override
	public boolean contains(double x, double y) {
		return shapes.stream().anyMatch(s -> s.contains(x, y));
	}

	@Override
	public boolean contains(Point2D p) {
		return contains(p.getX(), p.getY());
	}

	@Override
	public boolean intersects(double x, double y, double w, double h) {
		return shapes.stream().anyMatch(s -> s.intersects(x, y, w, h));
	}

	@Override
	public boolean intersects(Rectangle2D r) {
		return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public boolean contains(double x, double y, double w, double h) {
		return shapes.stream().anyMatch(s -> s.contains(x, y, w, h));
	}

	@Override
	public boolean contains(Rectangle2D r) {
		return contains(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at) {
		return path().getPathIterator(at);
	}

	@Override
	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return path().getPathIterator(at, flatness);
	}
}
