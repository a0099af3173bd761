<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<script src="script.js"></script>
<script>
function showOutline(on) {
	parent.document.getElementById("outlineFrames").cols = on ? "200,*" : "0,*";
}
</script>
</head>
<body style="margin:0;" onkeydown="keyNavigation(event)">
<table width="100%" height="100%" border="0" cellpadding="0" cellspacing="0">
<tr><td height="100%"><iframe name="SlideView" src="M${slideRangeMin}.html" width="100%" height="100%" frameborder="0" scrolling="no"></iframe></td></tr>
<tr><td height="30" align="center" style="font-family:verdana,arial;font-size:11px;">
<a href="#" onclick="showOutline(false);return false;"><img src="btn_close.gif" border="0"></a>
<a href="#" onclick="showOutline(true);return false;"><img src="btn_open.gif" border="0"></a>
<a href="#" onclick="prevSlide();return false;"><img name="prev" src="btn_previous.gif" border="0" onmouseover="change_img('prev', 'btn_previous_over.gif')" onmouseout="change_img('prev', 'btn_previous.gif')"></a>
<span id="slideName"></span>
<a href="#" onclick="nextSlide();return false;"><img name="next" src="btn_next.gif" border="0" onmouseover="change_img('next', 'btn_next_over.gif')" onmouseout="change_img('next', 'btn_next.gif')"></a>
</td></tr>
</table>
</body>
</html>
