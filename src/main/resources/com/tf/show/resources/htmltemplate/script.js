// Navigation of an exported presentation. The page writer puts firstSlide, pages, fitToScreen, start,
// LoadSlide and Rearrange before this. A slide page sets slideIndex when it loads.
var slideIndex = -1;

function topWindow() {
	var w = window;
	try {
		while (w != w.parent && w.parent.document) w = w.parent;
	} catch (e) {}
	return w;
}

function findFrame(w, name) {
	for (var i = 0; i < w.frames.length; i++) {
		try {
			var f = w.frames[i];
			if (f.name == name) return f;
			f = findFrame(f, name);
			if (f) return f;
		} catch (e) {}
	}
	return null;
}

function findElement(w, id) {
	try {
		var e = w.document.getElementById(id);
		if (e) return e;
		for (var i = 0; i < w.frames.length; i++) {
			e = findElement(w.frames[i], id);
			if (e) return e;
		}
	} catch (x) {}
	return null;
}

// The window showing the slide pages.
function findView() {
	if (document.getElementById("SlideObj")) return window;
	var t = topWindow();
	return findFrame(t, "SlideView") || findFrame(t, "v_content");
}

function currentSlide() {
	var v = findView();
	return v && v.slideIndex >= 0 ? v.slideIndex : firstSlide;
}

function setSlide(i) {
	if (i < firstSlide || i >= firstSlide + pages.length) return;
	var v = findView();
	if (!v) return;
	var href = v.location.href;
	v.location.href = href.substring(0, href.lastIndexOf("/") + 1) + pages[i - firstSlide];
}

function prevSlide() {
	setSlide(currentSlide() - 1);
}

function nextSlide() {
	setSlide(currentSlide() + 1);
}

function keyNavigation(e) {
	var k = (e || window.event).keyCode;
	if (k == 37 || k == 38 || k == 33) prevSlide();
	else if (k == 39 || k == 40 || k == 34 || k == 32 || k == 13) nextSlide();
	else if (k == 36) setSlide(firstSlide);
	else if (k == 35) setSlide(firstSlide + pages.length - 1);
}

// change_img(name, src) or change_img(name, doc, src, n): shows src in the image called name.
function change_img(name, a, b) {
	var img = document.images[name];
	if (img) img.src = (b === undefined) ? a : b;
}

// Shows the current number in "slideName" and marks the current entry of the slide list and menu.
function setSlideNo() {
	var t = topWindow();
	var i = currentSlide();
	var n = findElement(t, "slideName");
	if (n) n.innerHTML = "Slide " + (i - firstSlide + 1) + " / " + pages.length;
	for (var k = firstSlide; k < firstSlide + pages.length; k++) {
		var c = findElement(t, "cellNo" + k);
		if (c) c.style.fontWeight = (k == i) ? "bold" : "normal";
	}
	var s = findElement(t, "slideSelect");
	if (s) s.value = i;
}

function show(id) {
	var e = document.getElementById(id);
	if (e) e.style.visibility = "visible";
}

function onButtonLoad() {
	show("buttonDiv");
}

function onOutlineLoad() {
	show("outlineDiv");
	setSlideNo();
}

function onTitleBarLoad() {
	show("titleBarDiv");
	setSlideNo();
}

function LoadOutline() {
	setSlideNo();
}

function hideFrameButton() {
	var e = document.getElementById("frameButton");
	if (e) e.style.display = "none";
}

function cursorOver(i) {
	var e = document.getElementById("linkNo" + i);
	if (e) e.className = "on";
}

function cursorOut(i) {
	var e = document.getElementById("linkNo" + i);
	if (e) e.className = "default";
}

// Fits the slide to the window, keeping its proportions.
function ReSizeWindow() {
	var s = document.getElementById("SlideObj");
	var w = window.innerWidth || document.body.clientWidth;
	var h = window.innerHeight || document.body.clientHeight;
	var r = Math.min(w / originalWidth, h / originalHeight);
	s.style.width = Math.floor(originalWidth * r) + "px";
	s.style.height = Math.floor(originalHeight * r) + "px";
	s.style.fontSize = Math.floor(originalFontSize * r) + "%";
}

window.onresize = function() {
	if (fitToScreen && originalWidth && document.getElementById("SlideObj")) ReSizeWindow();
};
