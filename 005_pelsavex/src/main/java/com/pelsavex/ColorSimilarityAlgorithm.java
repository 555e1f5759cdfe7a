package com.pelsavex;

/**
 * How the distance of two colours is measured: Default by the largest channel difference,
 * Manhattan by the sum of the channel differences, Euclidean by the straight-line distance.
 */
public enum ColorSimilarityAlgorithm {
    Default, Manhattan, Euclidean
}
