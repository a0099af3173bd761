package com.tf.show.slideview.drawingview.beltran.handler;

/**
 * PointComparator의 패키지 생성자에 넘겨지는 표식 클래스.
 */
class SyntheticAccessMarker {
}
