<html>
<head>
<meta http-equiv="Content-Type" content="text/html; charset=UTF-8">
<title>$!productname</title>
</head>
<frameset id="outlineFrames" cols="200,*" frameborder="0" border="0" framespacing="0">
<frame src="${subpath}MTab.html" name="Outline" scrolling="auto">
<frame src="${subpath}MView.html" name="View" scrolling="no">
</frameset>
</html>
