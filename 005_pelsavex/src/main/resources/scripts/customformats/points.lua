-- Custom format: the picked registers as a table of {x, y, 0xRRGGBB} points, handed to a
-- colour-matching call; the AS rectangle, when shown, is the area a search runs in.
--
-- make(registers, options, rects) gets the defined registers in order ({index, x, y, color}),
-- the values of the options below and the shown rectangles (rects.AS, rects.XC: left, top,
-- right, bottom), and returns the results table's header and rows.

local format = {
	name = 'Points',
	options = {
		{'function', 'screen.is_colors', {'screen.is_colors', 'screen.find_color'}, true},
		{'similarity', 90},
		{'relative', false},
		{'uppercase', false},
	},
}

function format.make(registers, options, rects)
	local hex = options.uppercase and '0x%06X' or '0x%06x'
	local lines = {}
	local first = registers[1]
	for i, r in ipairs(registers) do
		local x, y = r.x, r.y
		-- with relative points the first one stays where it is and the rest are offsets from it
		if options.relative and i > 1 then
			x, y = x - first.x, y - first.y
		end
		lines[#lines + 1] = string.format('\t{%5d, %5d, ' .. hex .. '},', x, y, r.color)
	end
	local points = '{\n' .. table.concat(lines, '\n') .. '\n}'
	local call = string.format('%s(%s, %d', options['function'], points, math.floor(options.similarity))
	if rects.AS then
		call = call .. string.format(', %d, %d, %d, %d', rects.AS.left, rects.AS.top, rects.AS.right, rects.AS.bottom)
	end
	return {'code'}, {{call .. ')'}, {points}}
end

return format
